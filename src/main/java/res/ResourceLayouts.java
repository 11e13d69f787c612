package res;

/**
 * Resource ids of kind layout, named as the code reads them and taken from the app's R class.
 */
public final class ResourceLayouts {
    private ResourceLayouts() {
    }

    public static final int avatarList = R.layout.avatar_list;
    public static final int checkableItem = R.layout.checkable_item;
    public static final int detailContent = R.layout.detail_content;
    public static final int listItem = R.layout.list_item;
    public static final int motionDetail = R.layout.motion_detail;
    public static final int scrollContent = R.layout.scroll_content;
}
