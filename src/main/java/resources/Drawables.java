package resources;

/**
 * Resource ids of kind drawable, named as the code reads them and taken from the app's R class.
 */
public final class Drawables {
    private Drawables() {
    }

    public static final int contactPickerIcon = R.drawable.contact_picker_icon;
    public static final int faq = R.drawable.faq;
    public static final int featurePhoneActiveIcon = R.drawable.feature_phone_active_icon;
    public static final int featurePhoneInactiveIcon = R.drawable.feature_phone_inactive_icon;
    public static final int historyBenefitIcon = R.drawable.history_benefit_icon;
    public static final int loudSignalBenefitIcon = R.drawable.loud_signal_benefit_icon;
    public static final int notificationsBenefitIcon = R.drawable.notifications_benefit_icon;
    public static final int permissionBackground = R.drawable.permission_background;
    public static final int smartphoneActiveIcon = R.drawable.smartphone_active_icon;
    public static final int smartphoneInactiveIcon = R.drawable.smartphone_inactive_icon;
    public static final int socials = R.drawable.socials;
    public static final int tabSelected = R.drawable.tab_selected;
    public static final int tabUnselected = R.drawable.tab_unselected;
}
