package res;

/**
 * Resource ids of kind id, string, named as the code reads them and taken from the app's R class.
 */
public final class Strings {
    private Strings() {
    }

    public static final int alertPrimaryText = R.string.alertPrimaryText;
    public static final int alertSecondaryText = R.string.alertSecondaryText;
    public static final int ambulanceLabel = R.string.ambulanceLabel;
    public static final int chooseFromGallery = R.string.chooseFromGallery;
    public static final int choosePhoto = R.string.choosePhoto;
    public static final int confirmMessage = R.string.confirmMessage;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int editProfileSubtitle = R.string.editProfileSubtitle;
    public static final int editProfileTitle = R.string.editProfileTitle;
    public static final int emergencyLabel = R.string.emergencyLabel;
    public static final int lizaAlertDescription = R.string.lizaAlertDescription;
    public static final int lizaAlertSiteDescription = R.string.lizaAlertSiteDescription;
    public static final int policeLabel = R.string.policeLabel;
    public static final int saveButton = R.string.saveButton;
    public static final int sosAlertNoDestination = R.id.sosAlertNoDestination;
    public static final int sosAlertSecondaryDestination = R.id.sosAlertSecondaryDestination;
    public static final int sosAlertYesDestination = R.id.sosAlertYesDestination;
    public static final int sosSearchHeader = R.string.sosSearchHeader;
    public static final int sosSectionHeader = R.string.sosSectionHeader;
    public static final int sosTutorialSubtitle = R.string.sosTutorialSubtitle;
    public static final int sosTutorialTitle = R.string.sosTutorialTitle;
    public static final int takePhoto = R.string.takePhoto;

    public static final int nameLabel = R.string.nameLabel;
}
