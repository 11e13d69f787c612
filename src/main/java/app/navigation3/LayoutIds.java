package app.navigation3;

/**
 * Resource ids of kind layout, named as the code reads them and taken from the app's R class.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int action_card = R.layout.action_card;
    public static final int calendar = R.layout.calendar;
    public static final int camera = R.layout.camera;
    public static final int digest_calendar = R.layout.digest_calendar;
    public static final int empty_list = R.layout.empty_list;
    public static final int errorList = R.layout.error_list;
    public static final int errorMotion = R.layout.error_motion;
    public static final int frame_layout = R.layout.frame_layout;
    public static final int inputForm = R.layout.input_form;
    public static final int motionList = R.layout.motion_list;
    public static final int motionSwitch = R.layout.motion_switch;
    public static final int motion_detail = R.layout.motion_detail;
    public static final int motion_lottie = R.layout.motion_lottie;
    public static final int panelFooter = R.layout.panel_footer;
    public static final int pinCode = R.layout.pin_code;
    public static final int pinEntry = R.layout.pin_entry;
    public static final int progressList = R.layout.progress_list;
    public static final int simple_item = R.layout.simple_item;
    public static final int tabs_pager = R.layout.tabs_pager;
    public static final int toolbar_form = R.layout.toolbar_form;
    public static final int two_tabs_fragment = R.layout.two_tabs_fragment;
}
