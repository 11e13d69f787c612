package navigation;

/**
 * Resource ids of kind id, named as the code reads them and taken from the app's R class.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionButton = R.id.actionButton;
    public static final int barrier = R.id.barrier;
    public static final int bodyText = R.id.bodyText;
    public static final int bottomText = R.id.bottomText;
    public static final int captionText = R.id.captionText;
    public static final int cardImage = R.id.cardImage;
    public static final int cardText = R.id.cardText;
    public static final int contentFrame = R.id.contentFrame;
    public static final int detailScroll = R.id.detailScroll;
    public static final int dialogButton = R.id.dialogButton;
    public static final int dialogImage = R.id.dialogImage;
    public static final int divider = R.id.divider;
    public static final int fifthDetailText = R.id.fifthDetailText;
    public static final int firstDetailText = R.id.firstDetailText;
    public static final int firstInfoText = R.id.firstInfoText;
    public static final int footer = R.id.footer;
    public static final int fourthDetailText = R.id.fourthDetailText;
    public static final int fourthInfoText = R.id.fourthInfoText;
    public static final int header = R.id.header;
    public static final int headerImage = R.id.headerImage;
    public static final int iconImage = R.id.iconImage;
    public static final int infoScroll = R.id.infoScroll;
    public static final int keypad = R.id.keypad;
    public static final int labelText = R.id.labelText;
    public static final int mainButton = R.id.mainButton;
    public static final int motionImage = R.id.motionImage;
    public static final int overlay = R.id.overlay;
    public static final int pinContainer = R.id.pinContainer;
    public static final int pinEdit = R.id.pinEdit;
    public static final int pinGroup = R.id.pinGroup;
    public static final int pinKeypad = R.id.pinKeypad;
    public static final int pinSubtitle = R.id.pinSubtitle;
    public static final int pinTitle = R.id.pinTitle;
    public static final int previewImage = R.id.previewImage;
    public static final int primaryImageButton = R.id.primaryImageButton;
    public static final int progress = R.id.progress;
    public static final int recycler = R.id.recycler;
    public static final int rowIcon = R.id.rowIcon;
    public static final int rowText = R.id.rowText;
    public static final int scrollImage = R.id.scrollImage;
    public static final int secondDetailText = R.id.secondDetailText;
    public static final int secondInfoText = R.id.secondInfoText;
    public static final int secondaryImageButton = R.id.secondaryImageButton;
    public static final int sixthDetailText = R.id.sixthDetailText;
    public static final int statusText = R.id.statusText;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleGroup = R.id.subtitleGroup;
    public static final int subtitleImage = R.id.subtitleImage;
    public static final int thirdDetailText = R.id.thirdDetailText;
    public static final int thirdInfoText = R.id.thirdInfoText;
    public static final int title = R.id.title;
    public static final int titleGroup = R.id.titleGroup;
}
