package app.navigation3;

/**
 * Resource ids of kind string, named as the code reads them and taken from the app's R class.
 */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int defaultNotificationTitle = R.string.defaultNotificationTitle;
    public static final int string_an_hour = R.string.string_an_hour;
    public static final int string_average = R.string.string_average;
    public static final int string_day_fallback = R.string.string_day_fallback;
    public static final int string_friday2 = R.string.string_friday2;
    public static final int string_maximum = R.string.string_maximum;
    public static final int string_monday2 = R.string.string_monday2;
    public static final int string_saturday = R.string.string_saturday;
    public static final int string_sunday = R.string.string_sunday;
    public static final int string_thursday2 = R.string.string_thursday2;
    public static final int string_tuesday = R.string.string_tuesday;
    public static final int string_wednesday = R.string.string_wednesday;
}
