package app.functions;

import kotlin.Function;

/**
 * Declares no method of its own, so only the contract of kotlin.Function applies.
 */
public interface Function02 extends Function {
}
