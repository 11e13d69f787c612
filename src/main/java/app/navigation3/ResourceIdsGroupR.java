/*
 * Holds two sets of public static int identifiers in one class, so other code can refer to them by
 * field name instead of by number. The first set is made of number literals grouped by letter:
 * each letter has a plain field, a 0 variant and usually a 1 variant. The second set is made of
 * final fields that copy their values from the generated R class when this class is initialized.
 * No method runs here and there is no instance state, so reading a field is the whole interaction.
 * Any code that assigns a non-final field changes what every later reader sees.
 */
package app.navigation3;

/**
 * Declared abstract with no abstract members, so it is never instantiated directly and acts only
 * as a namespace for its static fields; a subclass would share the same static values rather than
 * get copies.
 */
public abstract class ResourceIdsGroupR {
    /**
     * The number fields are not final, so they are not compile-time constants. Callers read the
     * current value at run time, cannot use these fields as switch case labels, and see any
     * assignment made elsewhere. Within each group the values are distinct and rise with the
     * letter; for example, the uppercase plain fields run from 2131558463 up to 2131558511.
     */
    public static int resRA = 2131558463;
    /**
     * The 0 variants of the uppercase letters sit in their own higher range, 2131558561 to
     * 2131558662, so they never share a value with a plain field.
     */
    public static int resRA0 = 2131558561;
    /**
     * The 1 variants of the uppercase letters use the highest range in the class, 2131558700 to
     * 2131558724, above every lowercase 1 variant.
     */
    public static int resRA1 = 2131558700;
    public static int resRB = 2131558465;
    public static int resRB0 = 2131558566;
    public static int resRB1 = 2131558701;
    public static int resRC = 2131558483;
    public static int resRC0 = 2131558567;
    public static int resRC1 = 2131558702;
    public static int resRD = 2131558484;
    public static int resRD0 = 2131558573;
    public static int resRD1 = 2131558703;
    public static int resRE = 2131558485;
    public static int resRE0 = 2131558575;
    public static int resRE1 = 2131558704;
    public static int resRF = 2131558487;
    public static int resRF0 = 2131558576;
    public static int resRF1 = 2131558705;
    public static int resRG = 2131558488;
    public static int resRG0 = 2131558625;
    public static int resRG1 = 2131558706;
    public static int resRH = 2131558489;
    public static int resRH0 = 2131558626;
    public static int resRH1 = 2131558708;
    public static int resRI = 2131558490;
    public static int resRI0 = 2131558630;
    public static int resRI1 = 2131558709;
    public static int resRJ = 2131558491;
    public static int resRJ0 = 2131558633;
    public static int resRJ1 = 2131558710;
    public static int resRK = 2131558494;
    public static int resRK0 = 2131558634;
    public static int resRK1 = 2131558711;
    public static int resRL = 2131558495;
    public static int resRL0 = 2131558646;
    public static int resRL1 = 2131558712;
    public static int resRM = 2131558496;
    public static int resRM0 = 2131558647;
    public static int resRM1 = 2131558714;
    public static int resRN = 2131558497;
    public static int resRN0 = 2131558648;
    public static int resRN1 = 2131558715;
    public static int resRO = 2131558498;
    public static int resRO0 = 2131558649;
    public static int resRO1 = 2131558716;
    public static int resRP = 2131558499;
    public static int resRP0 = 2131558650;
    public static int resRP1 = 2131558717;
    public static int resRQ = 2131558500;
    public static int resRQ0 = 2131558651;
    public static int resRQ1 = 2131558718;
    public static int resRR = 2131558501;
    public static int resRR0 = 2131558652;
    public static int resRR1 = 2131558719;
    public static int resRS = 2131558502;
    public static int resRS0 = 2131558653;
    public static int resRS1 = 2131558720;
    public static int resRT = 2131558503;
    public static int resRT0 = 2131558654;
    public static int resRT1 = 2131558721;
    public static int resRU = 2131558504;
    public static int resRU0 = 2131558655;
    public static int resRU1 = 2131558722;
    public static int resRV = 2131558505;
    public static int resRV0 = 2131558656;
    public static int resRV1 = 2131558724;
    /**
     * From W through Z the uppercase letters have only a plain field and a 0 variant; unlike A
     * through V, none of these four letters has a 1 variant.
     */
    public static int resRW = 2131558506;
    public static int resRW0 = 2131558657;
    public static int resRX = 2131558509;
    public static int resRX0 = 2131558658;
    public static int resRY = 2131558510;
    public static int resRY0 = 2131558659;
    public static int resRZ = 2131558511;
    public static int resRZ0 = 2131558662;
    /**
     * The lowercase plain fields hold the lowest values in the class, 2131558428 to 2131558462,
     * just below resRA. As a result, the plain set reads as one rising sequence: lowercase first,
     * then uppercase.
     */
    public static int resRLowerA = 2131558428;
    /**
     * The lowercase 0 variants fill 2131558512 to 2131558560, the gap between the uppercase plain
     * values and the uppercase 0 values.
     */
    public static int resRLowerA0 = 2131558512;
    /**
     * The lowercase 1 variants fill 2131558663 to 2131558698, between the uppercase 0 and
     * uppercase 1 ranges. Taken together, the six ranges interleave lowercase then uppercase for
     * each suffix, so no two number fields in this class share a value.
     */
    public static int resRLowerA1 = 2131558663;
    public static int resRLowerB = 2131558429;
    public static int resRLowerB0 = 2131558513;
    public static int resRLowerB1 = 2131558664;
    public static int resRLowerC = 2131558431;
    public static int resRLowerC0 = 2131558514;
    public static int resRLowerC1 = 2131558665;
    public static int resRLowerD = 2131558432;
    public static int resRLowerD0 = 2131558515;
    public static int resRLowerD1 = 2131558666;
    public static int resRLowerE = 2131558433;
    public static int resRLowerE0 = 2131558516;
    public static int resRLowerE1 = 2131558669;
    public static int resRLowerF = 2131558434;
    public static int resRLowerF0 = 2131558517;
    public static int resRLowerF1 = 2131558670;
    public static int resRLowerG = 2131558435;
    public static int resRLowerG0 = 2131558518;
    public static int resRLowerG1 = 2131558672;
    public static int resRLowerH = 2131558436;
    public static int resRLowerH0 = 2131558519;
    public static int resRLowerH1 = 2131558673;
    public static int resRLowerI = 2131558437;
    public static int resRLowerI0 = 2131558530;
    public static int resRLowerI1 = 2131558674;
    public static int resRLowerJ = 2131558441;
    public static int resRLowerJ0 = 2131558533;
    public static int resRLowerJ1 = 2131558675;
    public static int resRLowerK = 2131558442;
    public static int resRLowerK0 = 2131558535;
    public static int resRLowerK1 = 2131558677;
    public static int resRLowerL = 2131558443;
    public static int resRLowerL0 = 2131558536;
    public static int resRLowerL1 = 2131558678;
    public static int resRLowerM = 2131558446;
    public static int resRLowerM0 = 2131558537;
    public static int resRLowerM1 = 2131558679;
    public static int resRLowerN = 2131558447;
    public static int resRLowerN0 = 2131558541;
    public static int resRLowerN1 = 2131558680;
    public static int resRLowerO = 2131558448;
    public static int resRLowerO0 = 2131558542;
    public static int resRLowerO1 = 2131558681;
    public static int resRLowerP = 2131558451;
    public static int resRLowerP0 = 2131558546;
    public static int resRLowerP1 = 2131558683;
    public static int resRLowerQ = 2131558452;
    public static int resRLowerQ0 = 2131558547;
    public static int resRLowerQ1 = 2131558684;
    public static int resRLowerR = 2131558454;
    public static int resRLowerR0 = 2131558548;
    public static int resRLowerR1 = 2131558685;
    public static int resRLowerS = 2131558455;
    public static int resRLowerS0 = 2131558549;
    public static int resRLowerS1 = 2131558686;
    public static int resRLowerT = 2131558456;
    public static int resRLowerT0 = 2131558550;
    public static int resRLowerT1 = 2131558688;
    public static int resRLowerU = 2131558457;
    public static int resRLowerU0 = 2131558552;
    public static int resRLowerU1 = 2131558689;
    public static int resRLowerV = 2131558458;
    public static int resRLowerV0 = 2131558553;
    public static int resRLowerV1 = 2131558690;
    public static int resRLowerW = 2131558459;
    public static int resRLowerW0 = 2131558554;
    public static int resRLowerW1 = 2131558694;
    public static int resRLowerX = 2131558460;
    public static int resRLowerX0 = 2131558555;
    public static int resRLowerX1 = 2131558696;
    public static int resRLowerY = 2131558461;
    public static int resRLowerY0 = 2131558556;
    public static int resRLowerY1 = 2131558697;
    public static int resRLowerZ = 2131558462;
    public static int resRLowerZ0 = 2131558560;
    /**
     * This is the last number field; 2131558698 is the top of the lowercase 1 range and stays
     * below resRA1 at 2131558700.
     */
    public static int resRLowerZ1 = 2131558698;

    /**
     * Unlike the number fields above, these fields are final and take their values from R.layout
     * when this class is initialized, so they cannot be reassigned. Whether the compiler inlines
     * them into callers depends on whether the R fields they copy are themselves constant
     * variables.
     */
    public static final int avatarList = R.layout.avatar_list;
    public static final int buttonPanel = R.layout.button_panel;
    public static final int cameraPreview = R.layout.camera_preview;
    public static final int cardAvatarLayout = R.layout.card_avatar_layout;
    /**
     * The field names mix camelCase and snake_case. Callers refer to each name exactly as written,
     * so renaming a field breaks every reference to it.
     */
    public static final int card_header = R.layout.card_header;
    public static final int chart_card = R.layout.chart_card;
    public static final int constraint_two_image = R.layout.constraint_two_image;
    public static final int detailsLayout = R.layout.details_layout;
    public static final int expandedCard = R.layout.expanded_card;
    public static final int imageButtonPanel = R.layout.image_button_panel;
    public static final int itemAction = R.layout.item_action;
    public static final int itemCard = R.layout.item_card;
    public static final int itemDate = R.layout.item_date;
    public static final int itemGroupPlace = R.layout.item_group_place;
    public static final int itemHeader = R.layout.item_header;
    public static final int itemMapAddress = R.layout.item_map_address;
    public static final int itemSummary = R.layout.item_summary;
    public static final int item_icon_text = R.layout.item_icon_text;
    public static final int item_image_text = R.layout.item_image_text;
    public static final int layoutActionButton = R.layout.layout_action_button;
    public static final int layoutConstraintGuidelineButton = R.layout.layout_constraint_guideline_button;
    public static final int layoutFrameLayout = R.layout.layout_frame_layout;
    public static final int layoutLocationEvent = R.layout.layout_location_event;
    public static final int layoutLowerCaseFragment = R.layout.layout_lower_case_fragment;
    public static final int layoutMapDigest = R.layout.layout_map_digest;
    public static final int layoutMotionSpace = R.layout.layout_motion_space;
    public static final int layoutNotificationAlert = R.layout.layout_notification_alert;
    public static final int layoutPlaceholder = R.layout.layout_placeholder;
    public static final int layoutUserAvatar = R.layout.layout_user_avatar;
    public static final int layoutUserHint = R.layout.layout_user_hint;
    public static final int layoutUserInfo = R.layout.layout_user_info;
    public static final int listToolbar = R.layout.list_toolbar;
    public static final int mainScreen = R.layout.main_screen;
    public static final int motionFragmentLayout = R.layout.motion_fragment_layout;
    public static final int permission_toggle_item = R.layout.permission_toggle_item;
    public static final int pinCode = R.layout.pin_code;
    public static final int profile_header = R.layout.profile_header;
    public static final int progressForm = R.layout.progress_form;
    public static final int pulseLayout = R.layout.pulse_layout;
    public static final int radioForm = R.layout.radio_form;
    public static final int screenDetail = R.layout.screen_detail;
    public static final int screenList = R.layout.screen_list;
    public static final int screenLogin = R.layout.screen_login;
    public static final int simple_text = R.layout.simple_text;
    public static final int stickyHeader = R.string.stickyHeader;
    public static final int storiesHeaderLayout = R.layout.stories_header_layout;
    public static final int textHeaderItem = R.layout.text_header_item;
    public static final int textItem = R.layout.text_item;
    public static final int userRow = R.layout.user_row;
    /**
     * Each field in this block compiles only while the R entry it names exists, so a new field
     * here needs a matching generated entry.
     */
    public static final int userSelectItem = R.layout.user_select_item;
}
