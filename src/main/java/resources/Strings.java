package resources;

/**
 * Resource ids of kind string, named as the code reads them and taken from the app's R class.
 */
public final class Strings {
    private Strings() {
    }

    public static final int collapsedTitle = R.string.collapsedTitle;
    public static final int dayDate = R.string.dayDate;
    public static final int expandedTitle = R.string.expandedTitle;
    public static final int faqTitle = R.string.faqTitle;
    public static final int featurePhoneHint = R.string.featurePhoneHint;
    public static final int featurePhoneSubmitText = R.string.featurePhoneSubmitText;
    public static final int helpTitle = R.string.helpTitle;
    public static final int ownPhoneError = R.string.ownPhoneError;
    public static final int phoneAlreadyConnectedError = R.string.phoneAlreadyConnectedError;
    public static final int smartphoneHint = R.string.smartphoneHint;
    public static final int smartphoneSubmitText = R.string.smartphoneSubmitText;
    public static final int socialsTitle = R.string.socialsTitle;
    public static final int termsText = R.string.termsText;
    public static final int todayDate = R.string.todayDate;
    public static final int usageListTitle = R.string.usageListTitle;
    public static final int weekRange = R.string.weekRange;
    public static final int yesterdayDate = R.string.yesterdayDate;
}
