/*
 * Holds two mutable public static int identifiers whose values differ by three.
 */
package app.navigation3;

public abstract class ResourceIdsGroupT {
    public static int resTA = 2131886084;
    public static int resTB = 2131886087;
}
