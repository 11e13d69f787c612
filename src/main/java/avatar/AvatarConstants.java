package avatar;

/**
 * Resource ids of kind drawable, style, named as the code reads them and taken from the app's R class.
 */
public final class AvatarConstants {
    private AvatarConstants() {
    }

    public static final int ID = R.drawable.id;
    public static final int PROGRESS_DRAWABLE = R.drawable.progress_drawable;
    public static final int bankCardOutline = R.drawable.bank_card_outline;
    public static final int chevronDown = R.drawable.chevron_down;
    public static final int chevronRight = R.drawable.chevron_right;
    public static final int close = R.drawable.close;
    public static final int defaultStyle = R.style.defaultStyle;
    public static final int focusedStyle = R.style.focusedStyle;
    public static final int pressedStyle = R.style.pressedStyle;
    public static final int radioButtonFilled = R.drawable.radio_button_filled;
    public static final int radioButtonOutline = R.drawable.radio_button_outline;
    public static final int sampleIcon = R.drawable.sample_icon;
    public static final int sampleTextIcon = R.drawable.sample_text_icon;
    public static final int sampleTrailingIcon = R.drawable.sample_trailing_icon;
    public static final int starOutline = R.drawable.star_outline;
    public static final int styleL = R.style.styleL;
    public static final int styleM = R.style.styleM;
    public static final int styleP = R.style.styleP;
    public static final int styleR = R.style.styleR;
    public static final int styleS = R.style.styleS;
    public static final int styleT = R.style.styleT;
    public static final int styleU = R.style.styleU;
    public static final int styleW = R.style.styleW;
    public static final int styleX = R.style.styleX;
    public static final int swipeLine = R.drawable.swipe_line;
    public static final int wave = R.drawable.wave;
}
