package app.functions;

import lifecycle.FunctionDelegate;

public interface Function5 extends FunctionDelegate {
    /**
     * Untyped five-argument call, so callers cast the arguments and the result themselves.
     */
    public abstract Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
