/*
 * View id constants in two groups: nine mutable numbered fields holding literal integers, and
 * final aliases that copy the matching entries of the app's R.id class. The aliases take their
 * values from that class at initialization, so they follow whatever the resource build assigns.
 */
package app.resources;

public abstract class Ids {
    /**
     * Not final, so any code can reassign these at run time; no R entry sets them.
     */
    public static int id1 = 2131362041;
    public static int id2 = 2131362042;
    public static int id3 = 2131362065;
    public static int id4 = 2131362427;
    public static int id5 = 2131362571;
    public static int id6 = 2131362681;
    public static int id7 = 2131362807;
    public static int id8 = 2131362879;
    public static int id9 = 2131363061;

    public static final int bankLogo = ru.brivarix.safety.family.R.id.bankLogo;
    public static final int bankName = ru.brivarix.safety.family.R.id.bankName;
    public static final int bank_list_container = ru.brivarix.safety.family.R.id.bank_list_container;
    public static final int close_button = ru.brivarix.safety.family.R.id.close_button;
    public static final int emptyText = ru.brivarix.safety.family.R.id.emptyText;
    public static final int header_text = ru.brivarix.safety.family.R.id.header_text;
    public static final int progressBar = ru.brivarix.safety.family.R.id.progressBar;
}
