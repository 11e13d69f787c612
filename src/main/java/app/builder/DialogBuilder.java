/*
 * Creates a Koin application, runs an optional configuration callback on it, then optionally
 * creates its eager instances; create$default fills in defaults chosen by a bit mask.
 */
package app.builder;

import org.koin.core.KoinApplication;

import kotlin.jvm.functions.Function1;

public abstract class DialogBuilder {
    public static KoinApplication create$default(
        boolean start,
        Function1 function1,
        int defaultMask,
        Object marker
    ) {
        // Mask 3 sets both defaults, giving create(true, null).
        if ((defaultMask & 1) != 0) {
            start = true;
        }
        if ((defaultMask & 2) != 0) {
            function1 = null;
        }
        return create(start, function1);
    }
    public static final KoinApplication create(boolean start, Function1 function1) {
        KoinApplication thiz = KoinApplication.Companion.init();
        if(function1 != null){
            function1.invoke(thiz);
        }
        if(start){
            thiz.createEagerInstances();
        }
        return thiz;

    }
}
