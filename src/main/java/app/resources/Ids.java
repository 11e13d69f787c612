package app.resources;

/**
 * Integer view identifiers; the fields are static but not final, so any code can reassign them.
 */
public abstract class Ids {
    public static int id1 = 2131362041;
    public static int id2 = 2131362042;
    public static int id3 = 2131362065;
    public static int id4 = 2131362427;
    public static int id5 = 2131362571;
    public static int id6 = 2131362681;
    public static int id7 = 2131362807;
    public static int id8 = 2131362879;
    public static int id9 = 2131363061;
}
