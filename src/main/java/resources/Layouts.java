package resources;

/**
 * Resource ids of kind layout, named as the code reads them and taken from the app's R class.
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int imageText = R.layout.image_text;
    public static final int infoPanel = R.layout.info_panel;
    public static final int recyclerList = R.layout.recycler_list_frame;
    public static final int recyclerScreen = R.layout.recycler_screen;
    public static final int webMotion = R.layout.web_motion;
    public static final int webPanel = R.layout.web_panel;
}
