package core;

/**
 * Resource ids of kind plurals, named as the code reads them and taken from the app's R class.
 */
public final class PluralRes {
    private PluralRes() {
    }

    public static final int HOURS = ru.brivarix.safety.family.R.plurals.HOURS;
    public static final int MINUTES = ru.brivarix.safety.family.R.plurals.MINUTES;
}
