package res;

/**
 * Resource ids of kind string, named as the code reads them and taken from the app's R class.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static final int alertConfirmButton = R.string.alertConfirmButton;
    public static final int alertMessage = R.string.alertMessage;
    public static final int alertTitle = R.string.alertTitle;
    public static final int main_deeplink = R.string.main_deeplink;
    public static final int mapAlertCancelButton = R.string.mapAlertCancelButton;
    public static final int mapAlertConfirmButton = R.string.mapAlertConfirmButton;
    public static final int mapAlertMessage = R.string.mapAlertMessage;
    public static final int mapAlertTitle = R.string.mapAlertTitle;
    public static final int notificationConfirmButton = R.string.notificationConfirmButton;
    public static final int notificationTitle = R.string.notificationTitle;
}
