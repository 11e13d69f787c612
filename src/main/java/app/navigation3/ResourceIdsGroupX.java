/*
 * Holds one mutable public static int identifier that any code may reassign.
 */
package app.navigation3;

public abstract class ResourceIdsGroupX {
    public static int resXA = 2132213770;
}
