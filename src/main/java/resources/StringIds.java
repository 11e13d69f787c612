package resources;

/**
 * Resource ids of kind string, named as the code reads them and taken from the app's R class.
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int callBackAction = R.string.callBackAction;
    public static final int incomingLoudSignalTitle = R.string.incomingLoudSignalTitle;
    public static final int loudSignalAction = R.string.loudSignalAction;
    public static final int loudSignalDescription = R.string.loudSignalDescription;
    public static final int loudSignalSending = R.string.loudSignalSending;
    public static final int loudSignalSendingAction = R.string.loudSignalSendingAction;
    public static final int loudSignalTitle = R.string.loudSignalTitle;
    public static final int route_option_2Gis = R.string.route_option_2Gis;
    public static final int route_option_google = R.string.route_option_google;
    public static final int route_option_yandex = R.string.route_option_yandex;
}
