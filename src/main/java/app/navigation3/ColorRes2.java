/*
 * Collects color-related resource ids as static ints for use elsewhere. The lettered fields carry
 * literal values and are not final, so any code can reassign them at runtime and every later
 * reader sees the new value. The named fields at the end are final copies of generated R entries,
 * so they follow the resource table whenever it is regenerated.
 */
package app.navigation3;

public abstract class ColorRes2 {

    /**
     * The lettered ids run from colorA to colorZ. Each is a fixed literal and is never re-read
     * from R, so it keeps this exact number even if the resource table changes.
     */
    public static int colorA = 2131099733;
    public static int colorB = 2131099736;
    public static int colorC = 2131099744;
    public static int colorD = 2131099747;
    public static int colorE = 2131099760;
    public static int colorF = 2131099761;
    public static int colorG = 2131099770;
    public static int colorH = 2131099774;
    public static int colorI = 2131099776;
    public static int colorJ = 2131099777;
    public static int colorK = 2131099778;
    public static int colorL = 2131099782;
    public static int colorM = 2131099783;
    public static int colorN = 2131099784;
    public static int colorO = 2131099785;
    public static int colorP = 2131099789;
    public static int colorQ = 2131099805;
    public static int colorR = 2131099862;
    public static int colorS = 2131099863;
    public static int colorT = 2131099865;
    public static int colorU = 2131099866;
    public static int colorV = 2131099867;
    public static int colorW = 2131099877;
    public static int colorX = 2131099878;
    public static int colorY = 2131100291;
    public static int colorZ = 2131100292;

    /**
     * Continues the literal group from colorExtraA to colorExtraK, under the same non-final,
     * hard-coded rule as the fields above.
     */
    public static int colorExtraA = 2131100293;
    public static int colorExtraB = 2131100511;
    public static int colorExtraC = 2131100512;
    public static int colorExtraD = 2131100522;
    public static int colorExtraE = 2131100540;
    public static int colorExtraF = 2131100548;
    public static int colorExtraG = 2131100549;
    public static int colorExtraH = 2131100550;
    public static int colorExtraI = 2131100553;
    public static int colorExtraJ = 2131100556;
    public static int colorExtraK = 2131100558;

    /**
     * From here on, each field is a final alias of the R entry it is named after, so renaming a
     * resource means changing the matching line here as well.
     */
    public static final int actionText = R.color.actionText;
    public static final int avatarBackground = R.color.avatarBackground;
    public static final int basicCircle = R.color.basicCircle;
    /**
     * This refers to R.attr, not R.color. The value is a theme attribute id, so it must be
     * resolved through the current theme before it yields a color.
     */
    public static final int callBackground = R.attr.callBackground;
    public static final int cardBackground = R.color.cardBackground;
    public static final int cardText = R.color.cardText;
    public static final int circle = R.color.circle;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorAverageLine = R.color.colorAverageLine;
    public static final int colorEmptyBar = R.color.colorEmptyBar;
    public static final int colorHintAlert = R.color.colorHintAlert;
    public static final int colorHintDefault = R.color.colorHintDefault;
    public static final int colorIconBackground = R.color.colorIconBackground;
    public static final int colorLink = R.color.colorLink;
    public static final int defaultBars = R.color.defaultBars;
    public static final int highlight = R.color.highlight;
    public static final int iconActionText = R.color.iconActionText;
    public static final int link = R.color.link;
    /**
     * This is another theme attribute id. Like callBackground, it is resolved through the theme
     * rather than loaded as a color resource.
     */
    public static final int locationRequestBackground = R.attr.locationRequestBackground;
    public static final int loudSignalBackground = R.attr.loudSignalBackground;
    public static final int menuItemText = R.color.menuItemText;
    public static final int notificationColor = R.color.notificationColor;
    public static final int premiumCircle = R.color.premiumCircle;
    /**
     * This is the fourth and last R.attr entry in this group, alongside callBackground,
     * locationRequestBackground and loudSignalBackground. Every other named field here is an
     * R.color id.
     */
    public static final int routeBackground = R.attr.routeBackground;
    public static final int routeLine = R.color.routeLine;
    public static final int sosCardBackground = R.color.sosCardBackground;
    public static final int sosCardText = R.color.sosCardText;
    public static final int statusTextColor = R.color.statusTextColor;
    public static final int tutorialBars = R.color.tutorialBars;
}
