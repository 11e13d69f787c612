/*
 * Holds nine mutable public static int identifiers in rising order from 2131951616. The values
 * skip some numbers; for example, resUB at 2131951617 jumps by three to resUC.
 */
package app.navigation3;

public abstract class ResourceIdsGroupU {
    public static int resUA = 2131951616;
    public static int resUB = 2131951617;
    public static int resUC = 2131951620;
    public static int resUD = 2131951621;
    public static int resUE = 2131951623;
    public static int resUF = 2131951624;
    public static int resUG = 2131951625;
    public static int resUH = 2131951626;
    public static int resUI = 2131951627;
}
