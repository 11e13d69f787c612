/*
 * Holds fourteen view resource ids as public static ints, assigned once in the static initializer
 * when the class is first used.
 */
package app.resources2;

public abstract class ViewIds {

    /**
     * These fields are public and not final, so any code can reassign them after the static block
     * has run, and later readers will see the new values.
     */
    public static int viewId1;

    public static int viewId2;

    public static int viewId3;

    public static int viewId4;

    public static int viewId5;

    public static int viewId6;

    public static int viewId7;

    public static int viewId8;

    public static int viewId9;

    public static int viewId10;

    public static int viewId11;

    public static int viewId12;

    public static int viewId13;

    public static int viewId14;



    static {

        viewId1 = 2131362035;

        viewId2 = 2131362245;

        viewId3 = 2131362330;

        viewId4 = 2131362337;

        viewId5 = 2131362338;

        viewId6 = 2131362339;

        viewId7 = 2131362460;

        viewId8 = 2131362566;

        viewId9 = 2131362770;

        viewId10 = 2131362774;

        viewId11 = 2131362812;

        viewId12 = 2131363060;

        viewId13 = 2131363069;

        viewId14 = 2131363092;
    }
}
