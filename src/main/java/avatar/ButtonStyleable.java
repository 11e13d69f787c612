package avatar;

/**
 * Resource ids of kind styleable, named as the code reads them and taken from the app's R class.
 */
public final class ButtonStyleable {
    private ButtonStyleable() {
    }

    public static final int[] BaseButtonView = R.styleable.BaseButtonView;
    public static final int BaseButtonView_buttonState = R.styleable.BaseButtonView_buttonState;
    public static final int BaseButtonView_buttonStyle = R.styleable.BaseButtonView_buttonLevel;
    public static final int BaseButtonView_text = R.styleable.BaseButtonView_text;
}
