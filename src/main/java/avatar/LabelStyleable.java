package avatar;

/**
 * Resource ids of kind styleable, named as the code reads them and taken from the app's R class.
 */
public final class LabelStyleable {
    private LabelStyleable() {
    }

    public static final int[] LabelView = R.styleable.LabelView;
    public static final int LabelView_color = R.styleable.LabelView_color;
    public static final int LabelView_fontStyle = R.styleable.LabelView_fontStyle;
    public static final int LabelView_letterSpacing = R.styleable.LabelView_letterSpacing;
    public static final int LabelView_lineHeight = R.styleable.LabelView_lineHeight;
    public static final int LabelView_maxLines = R.styleable.LabelView_maxLines;
    public static final int LabelView_softWrap = R.styleable.LabelView_softWrap;
    public static final int LabelView_text = R.styleable.LabelView_text;
    public static final int LabelView_textAlign = R.styleable.LabelView_textAlign;
    public static final int LabelView_textDecoration = R.styleable.LabelView_textDecoration;
    public static final int LabelView_textOverflow = R.styleable.LabelView_textOverflow;
    public static final int LabelView_textVerticalAlign = R.styleable.LabelView_textVerticalAlign;
}
