/*
 * Holds a single id resource value in a static int that is not final, so any code can reassign it.
 */
package app.navigation3;

public abstract class IdRes {

    public static int resourceIdA = 2131296258;
}
