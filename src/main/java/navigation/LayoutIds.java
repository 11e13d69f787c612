package navigation;

/**
 * Resource ids of kind layout, named as the code reads them and taken from the app's R class.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int container = R.layout.container;
    public static final int imageTextCard = R.layout.image_text_card;
    public static final int motionRecycler = R.layout.motion_recycler;
    public static final int pinEntry = R.layout.pin_entry;
    public static final int progressFrame = R.layout.progress_frame;
    public static final int scrollFrame = R.layout.scroll_frame;
    public static final int scrollText = R.layout.scroll_text;
}
