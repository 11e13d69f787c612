/*
 * Empty abstract base type with no fields or methods.
 */
package navargs;

public abstract class BaseArgs {}
