/*
 * Holds four mutable public static int identifiers; resWA and resWB are two apart, and the rest
 * are consecutive.
 */
package app.navigation3;

public abstract class ResourceIdsGroupW {
    public static int resWA = 2132083297;
    public static int resWB = 2132083299;
    public static int resWC = 2132083300;
    public static int resWD = 2132083301;
}
