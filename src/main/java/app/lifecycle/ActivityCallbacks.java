/*
 * Declares activity callbacks that expose a Koin scope and a destroy hook.
 */
package app.lifecycle;

import org.koin.core.scope.Scope;

public interface ActivityCallbacks {

    Scope getDelegate();

    void onDestroy();

    abstract class Attacher {
        public static void attach(ActivityCallbacks scope) {
        }
    }
}
