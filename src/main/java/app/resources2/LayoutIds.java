/*
 * Holds one layout resource id in a mutable static int, assigned at class load.
 */
package app.resources2;

public abstract class LayoutIds {

    public static int layoutId;


    static {
        layoutId = 2131558592;

    }
}
