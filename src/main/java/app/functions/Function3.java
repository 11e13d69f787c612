package app.functions;

import lifecycle.FunctionDelegate;

public interface Function3 extends FunctionDelegate {
    /**
     * Untyped three-argument call, so callers cast the arguments and the result themselves.
     */
    public abstract Object invoke(Object arg1, Object arg2, Object arg3);
}
