package app.functions;

import lifecycle.FunctionDelegate;

/**
 * Declares no method of its own, so only FunctionDelegate's contract applies.
 */
public interface Function02 extends FunctionDelegate {
}
