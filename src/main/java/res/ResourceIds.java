package res;

/**
 * Resource ids of kind id, string, named as the code reads them and taken from the app's R class.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int confirmDisabledDestination = R.id.confirmDisabledDestination;
    public static final int confirmEnabledDestination = R.id.confirmEnabledDestination;
    public static final int errorAlertAction = R.string.errorAlertAction;
    public static final int errorAlertMessage = R.string.errorAlertMessage;
    public static final int errorAlertTitle = R.string.errorAlertTitle;
    public static final int secondaryDestination = R.id.secondaryDestination;
    public static final int toggleAlertMessage = R.string.toggleAlertMessage;
    public static final int toggleAlertTitle = R.string.toggleAlertTitle;
    public static final int toggleConfirmAction = R.string.toggleConfirmAction;
    public static final int toggleSecondaryAction = R.string.toggleSecondaryAction;
}
