package navigation3;

/**
 * Resource ids of kind id, named as the code reads them and taken from the app's R class.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionButton = ru.brivarix.safety.family.R.id.actionButton;
    public static final int avatars = ru.brivarix.safety.family.R.id.avatars;
    public static final int badge = ru.brivarix.safety.family.R.id.badge;
    public static final int buttonsContainer = ru.brivarix.safety.family.R.id.buttonsContainer;
    public static final int buttonsFrame = ru.brivarix.safety.family.R.id.buttonsFrame;
    public static final int card = ru.brivarix.safety.family.R.id.card;
    public static final int cardCaption = ru.brivarix.safety.family.R.id.cardCaption;
    public static final int cardDivider = ru.brivarix.safety.family.R.id.cardDivider;
    public static final int cardImage = ru.brivarix.safety.family.R.id.cardImage;
    public static final int cardsLayout = ru.brivarix.safety.family.R.id.cardsLayout;
    public static final int closeButton = ru.brivarix.safety.family.R.id.closeButton;
    public static final int description = ru.brivarix.safety.family.R.id.description;
    public static final int detailCard = ru.brivarix.safety.family.R.id.detailCard;
    public static final int detailFooter = ru.brivarix.safety.family.R.id.detailFooter;
    public static final int detailImage = ru.brivarix.safety.family.R.id.detailImage;
    public static final int detailLabel = ru.brivarix.safety.family.R.id.detailLabel;
    public static final int detailLayout = ru.brivarix.safety.family.R.id.detailLayout;
    public static final int detailValue = ru.brivarix.safety.family.R.id.detailValue;
    public static final int divider = ru.brivarix.safety.family.R.id.divider;
    public static final int footerRow = ru.brivarix.safety.family.R.id.footerRow;
    public static final int footerText = ru.brivarix.safety.family.R.id.footerText;
    public static final int footerTitle = ru.brivarix.safety.family.R.id.footerTitle;
    public static final int headerImage = ru.brivarix.safety.family.R.id.headerImage;
    public static final int headerTitle = ru.brivarix.safety.family.R.id.headerTitle;
    public static final int icon = ru.brivarix.safety.family.R.id.icon;
    public static final int image = ru.brivarix.safety.family.R.id.image;
    public static final int label = ru.brivarix.safety.family.R.id.label;
    public static final int list = ru.brivarix.safety.family.R.id.list;
    public static final int listButton = ru.brivarix.safety.family.R.id.listButton;
    public static final int listContainer = ru.brivarix.safety.family.R.id.listContainer;
    public static final int listFrame = ru.brivarix.safety.family.R.id.listFrame;
    public static final int listSubtitle = ru.brivarix.safety.family.R.id.listSubtitle;
    public static final int listTitle = ru.brivarix.safety.family.R.id.listTitle;
    public static final int mapCard = ru.brivarix.safety.family.R.id.mapCard;
    public static final int mapSecondaryCard = ru.brivarix.safety.family.R.id.mapSecondaryCard;
    public static final int mapSubtitle = ru.brivarix.safety.family.R.id.mapSubtitle;
    public static final int mapTitle = ru.brivarix.safety.family.R.id.mapTitle;
    public static final int panelCaption = ru.brivarix.safety.family.R.id.panelCaption;
    public static final int panelImage = ru.brivarix.safety.family.R.id.panelImage;
    public static final int panelRow = ru.brivarix.safety.family.R.id.panelRow;
    public static final int panelSubtitle = ru.brivarix.safety.family.R.id.panelSubtitle;
    public static final int panelTitle = ru.brivarix.safety.family.R.id.panelTitle;
    public static final int primaryButton = ru.brivarix.safety.family.R.id.primaryButton;
    public static final int secondaryButton = ru.brivarix.safety.family.R.id.secondaryButton;
    public static final int secondaryCard = ru.brivarix.safety.family.R.id.secondaryCard;
    public static final int secondaryImage = ru.brivarix.safety.family.R.id.secondaryImage;
    public static final int secondaryTitle = ru.brivarix.safety.family.R.id.secondaryTitle;
    public static final int secondaryView = ru.brivarix.safety.family.R.id.secondaryView;
    public static final int subtitle = ru.brivarix.safety.family.R.id.subtitle;
    public static final int tertiaryCard = ru.brivarix.safety.family.R.id.tertiaryCard;
    public static final int tertiaryDivider = ru.brivarix.safety.family.R.id.tertiaryDivider;
    public static final int tertiaryImage = ru.brivarix.safety.family.R.id.tertiaryImage;
    public static final int tertiaryTitle = ru.brivarix.safety.family.R.id.tertiaryTitle;
    public static final int title = ru.brivarix.safety.family.R.id.title;
}
