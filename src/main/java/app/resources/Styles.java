/*
 * One mutable style integer and a final alias of an R.style entry.
 */
package app.resources;

public abstract class Styles {
    public static int style1 = 2132083596;

    public static final int Widget_Test_BottomSheetDialog = ru.brivarix.safety.family.R.style.Widget_Test_BottomSheetDialog;
}
