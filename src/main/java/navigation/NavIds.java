package navigation;

/**
 * Resource ids of kind id, named as the code reads them and taken from the app's R class.
 */
public final class NavIds {
    private NavIds() {
    }

    public static final int actionAddPlace = R.id.actionAddPlace;
    public static final int actionConfirmDialog = R.id.actionConfirmDialog;
    public static final int actionConnectFamilyError = R.id.actionConnectFamilyError;
    public static final int actionConnectFamilySuccessful = R.id.actionConnectFamilySuccessful;
    public static final int actionDigestScreen = R.id.actionDigestScreen;
    public static final int actionOpenHome = R.id.actionOpenHome;
    public static final int actionOpenPlaces = R.id.actionOpenPlaces;
    public static final int actionOpenSettings = R.id.actionOpenSettings;
    public static final int actionOpenSupport = R.id.actionOpenSupport;
    public static final int actionPlaces = R.id.actionPlaces;
    public static final int actionUserDetails = R.id.actionUserDetails;
}
