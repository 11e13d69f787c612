package resources;

/**
 * Resource ids of kind layout, named as the code reads them and taken from the app's R class.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int buttonRow = R.layout.button_row;
    public static final int form = R.layout.form;
    public static final int form_screen = R.layout.form_screen;
    public static final int fragmentContainer = R.layout.fragment_container;
    public static final int fragmentTabs = R.layout.fragment_tabs;
    public static final int frameProgress = R.layout.frame_progress;
    public static final int guidelineImage = R.layout.guideline_image;
    public static final int list_screen = R.layout.list_screen;
    public static final int motionRecycler = R.layout.motion_recycler;
    public static final int motion_screen = R.layout.motion_screen;
    public static final int progressTabs = R.layout.progress_tabs;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int two_column = R.layout.two_column;
}
