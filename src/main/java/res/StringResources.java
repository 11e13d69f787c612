package res;

/**
 * Resource ids of kind string, named as the code reads them and taken from the app's R class.
 */
public final class StringResources {
    private StringResources() {
    }

    public static final int alertMessageRes = R.string.alertMessageRes;
    public static final int alertTitleRes = R.string.alertTitleRes;
    public static final int errorMessageRes = R.string.errorMessageRes;
    public static final int errorTitleRes = R.string.errorTitleRes;
    public static final int offerItemText = R.string.offerItemText;
    public static final int otherAppsItemText = R.string.otherAppsItemText;
    public static final int privacyItemText = R.string.privacyItemText;
    public static final int versionText = R.string.versionText;
}
