/*
 * Gathers resource ids, mostly drawables, as static ints. Three lettered groups hold literal ids
 * in fields that are not final, so any code can overwrite them and every reader then sees the
 * change. The named group at the end holds final aliases of generated R entries. That named group
 * also carries string ids and one layout id, so each value must go to the loader that matches its
 * R type.
 */
package app.navigation3;

public abstract class DrawableRes2 {

    /**
     * This group uses the suffix 0 and has an Upper and a Lower field for every letter from A to
     * Z, 52 fields in all. Values in each column rise from A to Z with uneven gaps. For example,
     * UpperA0 2131231383 to UpperB0 2131231385 is 2 apart, but UpperB0 to UpperC0 is 9 apart. No
     * id can therefore be computed from a letter's position, and each field has to be read by
     * name.
     */
    public static int drawableUpperA0 = 2131231383;
    /**
     * Every Lower0 value sits below every Upper0 value. This column runs from 2131231317 at A to
     * 2131231381 at Z, while the Upper0 column starts at 2131231383.
     */
    public static int drawableLowerA0 = 2131231317;
    public static int drawableUpperB0 = 2131231385;
    public static int drawableLowerB0 = 2131231321;
    public static int drawableUpperC0 = 2131231394;
    public static int drawableLowerC0 = 2131231323;
    public static int drawableUpperD0 = 2131231395;
    public static int drawableLowerD0 = 2131231327;
    public static int drawableUpperE0 = 2131231396;
    public static int drawableLowerE0 = 2131231335;
    public static int drawableUpperF0 = 2131231398;
    public static int drawableLowerF0 = 2131231337;
    public static int drawableUpperG0 = 2131231399;
    public static int drawableLowerG0 = 2131231338;
    public static int drawableUpperH0 = 2131231400;
    public static int drawableLowerH0 = 2131231339;
    public static int drawableUpperI0 = 2131231409;
    public static int drawableLowerI0 = 2131231342;
    public static int drawableUpperJ0 = 2131231410;
    public static int drawableLowerJ0 = 2131231348;
    public static int drawableUpperK0 = 2131231411;
    public static int drawableLowerK0 = 2131231349;
    public static int drawableUpperL0 = 2131231412;
    public static int drawableLowerL0 = 2131231353;
    public static int drawableUpperM0 = 2131231414;
    public static int drawableLowerM0 = 2131231354;
    public static int drawableUpperN0 = 2131231416;
    public static int drawableLowerN0 = 2131231355;
    public static int drawableUpperO0 = 2131231417;
    public static int drawableLowerO0 = 2131231358;
    public static int drawableUpperP0 = 2131231418;
    public static int drawableLowerP0 = 2131231362;
    public static int drawableUpperQ0 = 2131231420;
    public static int drawableLowerQ0 = 2131231363;
    public static int drawableUpperR0 = 2131231421;
    public static int drawableLowerR0 = 2131231364;
    public static int drawableUpperS0 = 2131231423;
    public static int drawableLowerS0 = 2131231365;
    public static int drawableUpperT0 = 2131231425;
    public static int drawableLowerT0 = 2131231366;
    public static int drawableUpperU0 = 2131231428;
    public static int drawableLowerU0 = 2131231371;
    public static int drawableUpperV0 = 2131231435;
    public static int drawableLowerV0 = 2131231374;
    public static int drawableUpperW0 = 2131231436;
    public static int drawableLowerW0 = 2131231375;
    public static int drawableUpperX0 = 2131231437;
    public static int drawableLowerX0 = 2131231378;
    public static int drawableUpperY0 = 2131231438;
    public static int drawableLowerY0 = 2131231380;
    public static int drawableUpperZ0 = 2131231444;
    public static int drawableLowerZ0 = 2131231381;

    /**
     * This group uses the suffix 1 and is uneven. Upper fields exist only for A to F, while Lower
     * fields cover every letter from A to Z. Code that pairs Upper1 with Lower1 by letter finds no
     * Upper partner from G onward.
     */
    public static int drawableUpperA1 = 2131231572;
    public static int drawableLowerA1 = 2131231445;
    public static int drawableUpperB1 = 2131231573;
    public static int drawableLowerB1 = 2131231447;
    public static int drawableUpperC1 = 2131231574;
    public static int drawableLowerC1 = 2131231449;
    public static int drawableUpperD1 = 2131231575;
    public static int drawableLowerD1 = 2131231450;
    public static int drawableUpperE1 = 2131231578;
    public static int drawableLowerE1 = 2131231452;
    /**
     * UpperF1 is the last Upper field with this suffix. Its step from UpperE1 2131231578 to
     * 2131231587 is 9, while the steps from A to E are 1 or 3.
     */
    public static int drawableUpperF1 = 2131231587;
    public static int drawableLowerF1 = 2131231459;
    /**
     * From here to LowerZ1, only Lower fields follow: twenty of them, for G through Z.
     */
    public static int drawableLowerG1 = 2131231460;
    public static int drawableLowerH1 = 2131231461;
    public static int drawableLowerI1 = 2131231462;
    public static int drawableLowerJ1 = 2131231464;
    public static int drawableLowerK1 = 2131231465;
    public static int drawableLowerL1 = 2131231468;
    public static int drawableLowerM1 = 2131231469;
    public static int drawableLowerN1 = 2131231470;
    public static int drawableLowerO1 = 2131231472;
    public static int drawableLowerP1 = 2131231477;
    public static int drawableLowerQ1 = 2131231478;
    public static int drawableLowerR1 = 2131231479;
    public static int drawableLowerS1 = 2131231480;
    public static int drawableLowerT1 = 2131231481;
    public static int drawableLowerU1 = 2131231485;
    public static int drawableLowerV1 = 2131231486;
    public static int drawableLowerW1 = 2131231487;
    public static int drawableLowerX1 = 2131231491;
    /**
     * LowerY1 jumps from LowerX1 2131231491 to 2131231569, a gap of 78 and the largest step in
     * this column. The values still keep rising toward LowerZ1.
     */
    public static int drawableLowerY1 = 2131231569;
    public static int drawableLowerZ1 = 2131231571;

    /**
     * This unsuffixed group again has Upper and Lower fields for A to Z. Here all Upper fields
     * come first and all Lower fields follow, instead of alternating line by line as in the
     * suffixed groups.
     */
    public static int drawableUpperA = 2131231265;
    public static int drawableUpperB = 2131231266;
    public static int drawableUpperC = 2131231267;
    public static int drawableUpperD = 2131231268;
    public static int drawableUpperE = 2131231269;
    public static int drawableUpperF = 2131231276;
    public static int drawableUpperG = 2131231281;
    public static int drawableUpperH = 2131231282;
    public static int drawableUpperI = 2131231283;
    public static int drawableUpperJ = 2131231284;
    public static int drawableUpperK = 2131231285;
    public static int drawableUpperL = 2131231287;
    public static int drawableUpperM = 2131231288;
    public static int drawableUpperN = 2131231289;
    public static int drawableUpperO = 2131231290;
    public static int drawableUpperP = 2131231292;
    public static int drawableUpperQ = 2131231293;
    public static int drawableUpperR = 2131231294;
    public static int drawableUpperS = 2131231295;
    public static int drawableUpperT = 2131231296;
    public static int drawableUpperU = 2131231298;
    public static int drawableUpperV = 2131231299;
    public static int drawableUpperW = 2131231300;
    public static int drawableUpperX = 2131231302;
    public static int drawableUpperY = 2131231303;
    public static int drawableUpperZ = 2131231314;
    /**
     * These Lower values sit below the Upper values above. LowerZ 2131231264 is exactly one less
     * than UpperA 2131231265, so the two columns form one ascending run from LowerA to UpperZ.
     */
    public static int drawableLowerA = 2131230853;
    public static int drawableLowerB = 2131230857;
    public static int drawableLowerC = 2131230858;
    public static int drawableLowerD = 2131230859;
    public static int drawableLowerE = 2131230860;
    public static int drawableLowerF = 2131230861;
    public static int drawableLowerG = 2131230862;
    public static int drawableLowerH = 2131230890;
    public static int drawableLowerI = 2131230899;
    public static int drawableLowerJ = 2131230900;
    public static int drawableLowerK = 2131230901;
    public static int drawableLowerL = 2131230903;
    public static int drawableLowerM = 2131230906;
    public static int drawableLowerN = 2131230907;
    public static int drawableLowerO = 2131230908;
    public static int drawableLowerP = 2131230910;
    public static int drawableLowerQ = 2131230920;
    public static int drawableLowerR = 2131230958;
    public static int drawableLowerS = 2131230974;
    public static int drawableLowerT = 2131231000;
    public static int drawableLowerU = 2131231067;
    public static int drawableLowerV = 2131231070;
    public static int drawableLowerW = 2131231103;
    public static int drawableLowerX = 2131231111;
    public static int drawableLowerY = 2131231263;
    public static int drawableLowerZ = 2131231264;

    /**
     * The final aliases start here. Each copies an R entry, so it tracks the generated resource
     * table instead of a fixed literal. Deleting or renaming the referenced resource stops this
     * line from compiling.
     */
    public static final int actionIcon = R.drawable.action_icon;
    public static final int addToFamilyAlertIcon = R.drawable.add_to_family_alert_icon;
    public static final int alertIcon = R.drawable.alert_icon;
    public static final int basicMarker = R.drawable.basic_marker;
    public static final int beelinePaymentIcon = R.drawable.beeline_payment_icon;
    public static final int criticalPermissionAlertIcon = R.drawable.critical_permission_alert_icon;
    public static final int errorAlertIcon = R.drawable.error_alert_icon;
    public static final int headerIcon = R.drawable.header_icon;
    /**
     * This is a string id, not a drawable, so it goes to a string lookup such as getString and
     * never to a drawable loader. The same holds for every Description, Hint and Title field
     * below: fifteen string ids in five sets of three.
     */
    public static final int homeDescription = R.string.homeDescription;
    public static final int homeHint = R.string.homeHint;
    public static final int homeTitle = R.string.homeTitle;
    public static final int icCall = R.drawable.ic_call;
    public static final int icCamera = R.drawable.ic_camera;
    public static final int icClear = R.drawable.ic_clear;
    public static final int icGallery = R.drawable.ic_gallery;
    public static final int icLocationRequest = R.drawable.ic_location_request;
    public static final int icLoudSignal = R.drawable.ic_loud_signal;
    public static final int icLoudSignalSending = R.drawable.ic_loud_signal_sending;
    public static final int icRoute = R.drawable.ic_route;
    /**
     * This field and the six after it copy their resource names unchanged, snake_case included,
     * unlike the camelCase names around them. When renaming, search for the exact R name.
     */
    public static final int ic_2gis = R.drawable.ic_2gis;
    public static final int ic_android_n = R.drawable.ic_android_n;
    public static final int ic_android_s = R.drawable.ic_android_s;
    public static final int ic_app_placeholder = R.drawable.ic_app_placeholder;
    public static final int ic_google_maps = R.drawable.ic_google_maps;
    public static final int ic_route_end = R.drawable.ic_route_end;
    public static final int ic_yandex_maps = R.drawable.ic_yandex_maps;
    public static final int iconOffer = R.drawable.icon_offer;
    public static final int iconOtherApps = R.drawable.icon_other_apps;
    public static final int iconPrivacyPolicy = R.drawable.icon_privacy_policy;
    /**
     * This is a layout id, not a drawable, so it is passed to a layout inflater. It is the only
     * R.layout entry in this class.
     */
    public static final int item = R.layout.item;
    /**
     * This is the second set of three string ids, after the home set. The same string-lookup rule
     * as homeDescription applies.
     */
    public static final int kindergardenDescription = R.string.kindergardenDescription;
    public static final int kindergardenHint = R.string.kindergardenHint;
    public static final int kindergardenTitle = R.string.kindergardenTitle;
    public static final int lizaAlertSearchIcon = R.drawable.liza_alert_search_icon;
    public static final int lizaAlertSiteIcon = R.drawable.liza_alert_site_icon;
    public static final int locationMarker = R.drawable.location_marker;
    public static final int memberAlertIcon = R.drawable.member_alert_icon;
    public static final int messageInfoIcon = R.drawable.message_info_icon;
    public static final int messageNetIcon = R.drawable.message_net_icon;
    public static final int messageNotificationsIcon = R.drawable.message_notifications_icon;
    public static final int messageOfflineIcon = R.drawable.message_offline_icon;
    public static final int messageSosIcon = R.drawable.message_sos_icon;
    /**
     * Like the snake_case group above, this field is named exactly as its resource.
     */
    public static final int messenger_whatsapp = R.drawable.messenger_whatsapp;
    public static final int notificationIcon = R.drawable.notification_icon;
    /**
     * This is the third set of three string ids, which are read as strings rather than as
     * drawables.
     */
    public static final int otherDescription = R.string.otherDescription;
    public static final int otherHint = R.string.otherHint;
    public static final int otherTitle = R.string.otherTitle;
    public static final int premiumMarker = R.drawable.premium_marker;
    public static final int pushAlertIcon = R.drawable.push_alert_icon;
    public static final int routeStartMarker = R.drawable.route_start_marker;
    public static final int schoolDescription = R.string.schoolDescription;
    public static final int schoolHint = R.string.schoolHint;
    public static final int schoolTitle = R.string.schoolTitle;
    public static final int sosTutorialIcon = R.drawable.sos_tutorial_icon;
    public static final int sourceUserAlertIcon = R.drawable.source_user_alert_icon;
    /**
     * Although the name suggests a dimension, the code takes this id from R.drawable, so it is
     * loaded as a drawable.
     */
    public static final int spacing = R.drawable.spacing;
    public static final int telegram = R.drawable.telegram;
    public static final int tutorialActionsImage = R.drawable.tutorial_actions_image;
    public static final int tutorialRefreshImage = R.drawable.tutorial_refresh_image;
    public static final int usageAccessAlertIcon = R.drawable.usage_access_alert_icon;
    public static final int videoPreview = R.drawable.video_preview;
    public static final int vk = R.drawable.vk;
    /**
     * These are the last three of the fifteen string ids in this class.
     */
    public static final int workDescription = R.string.workDescription;
    public static final int workHint = R.string.workHint;
    public static final int workTitle = R.string.workTitle;
}
