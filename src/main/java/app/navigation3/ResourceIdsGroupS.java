/*
 * Holds a single mutable public static int identifier that any code can reassign.
 */
package app.navigation3;

public abstract class ResourceIdsGroupS {
    public static int resSA = 2131820548;
}
