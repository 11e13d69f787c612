/*
 * Declares a four-argument invoke that takes and returns plain Object values.
 */
package app.functions;

import kotlin.Function;

public interface Function4 extends Function {
    public abstract Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
