package app.navigation3;

/**
 * Resource ids of kind raw, named as the code reads them and taken from the app's R class.
 */
public final class RawResources {
    private RawResources() {
    }

    public static final int loud_signal_sound = R.raw.loud_signal_sound;
    public static final int sos_sound = R.raw.sos_sound;
}
