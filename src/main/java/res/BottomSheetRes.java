package res;

/**
 * Resource ids of kind style, named as the code reads them and taken from the app's R class.
 */
public final class BottomSheetRes {
    private BottomSheetRes() {
    }

    public static final int theme = R.style.theme;
}
