/*
 * Layout constants: three mutable numbered integers, plus final aliases of two entries of the
 * app's R.layout class.
 */
package app.resources;

public abstract class Layouts {
    public static int layout1 = 2131558481;
    public static int layout2 = 2131558531;
    public static int layout3 = 2131558551;

    public static final int bankItem = ru.brivarix.safety.family.R.layout.bank_item;
    public static final int layout_bottom_sheet = ru.brivarix.safety.family.R.layout.layout_bottom_sheet;
}
