/*
 * Declares an eight-argument invoke that takes and returns plain Object values, untyped.
 */
package app.functions;

import kotlin.Function;

public interface Function8 extends Function {
    public abstract Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8);
}
