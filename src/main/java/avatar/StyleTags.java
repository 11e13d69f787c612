package avatar;

/**
 * Resource ids of kind style, named as the code reads them and taken from the app's R class.
 */
public final class StyleTags {
    private StyleTags() {
    }

    public static final int BottomSheetDialogStyle = R.style.BottomSheetDialogStyle;
    public static final int bodyMMed = R.style.bodyMMed;
    public static final int bodyMReg = R.style.bodyMReg;
    public static final int bodySMed = R.style.bodySMed;
    public static final int bodySReg = R.style.bodySReg;
    public static final int calloutMed = R.style.calloutMed;
    public static final int calloutReg = R.style.calloutReg;
    public static final int captionMed = R.style.captionMed;
    public static final int captionReg = R.style.captionReg;
    public static final int headBold = R.style.headBold;
    public static final int headMed = R.style.headMed;
    public static final int labelDefault = R.style.labelDefault;
    public static final int titleM = R.style.titleM;
    public static final int titleS = R.style.titleS;
}
