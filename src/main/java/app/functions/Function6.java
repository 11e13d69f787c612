package app.functions;

import lifecycle.FunctionDelegate;

public interface Function6 extends FunctionDelegate {
    /**
     * Untyped six-argument call, so callers cast the arguments and the result themselves.
     */
    public abstract Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
