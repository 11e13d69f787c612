package resources;

/**
 * Resource ids of kind color, named as the code reads them and taken from the app's R class.
 */
public final class Colors {
    private Colors() {
    }

    public static final int accent = R.color.accent;
    public static final int activeCardBackground = R.color.activeCardBackground;
    public static final int activeCardText = R.color.activeCardText;
    public static final int defaultText = R.color.defaultText;
    public static final int icon = R.color.icon;
    public static final int inactiveCardBackground = R.color.inactiveCardBackground;
    public static final int inactiveCardText = R.color.inactiveCardText;
    public static final int linkColor = R.color.linkColor;
    public static final int selectedText = R.color.selectedText;
    public static final int tabSelectedText = R.color.tabSelectedText;
    public static final int tabUnselectedText = R.color.tabUnselectedText;
}
