package avatar;

/**
 * Resource ids of kind font, named as the code reads them and taken from the app's R class.
 */
public final class FontResources {
    private FontResources() {
    }

    public static final int bold = R.font.bold;
    public static final int medium = R.font.medium;
    public static final int normal = R.font.normal;
    public static final int regular = R.font.regular;
}
