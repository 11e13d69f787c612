/*
 * Holds a single theme attribute id in a static int that is not final, so any code can reassign
 * it.
 */
package app.navigation3;

public abstract class AttrRes {

    public static int themeAttr = 2130772023;
}
