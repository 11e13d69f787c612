package plurals;

/**
 * Resource ids of kind plurals, named as the code reads them and taken from the app's R class.
 */
public final class PluralRes {
    private PluralRes() {
    }

    public static final int count = ru.brivarix.safety.family.R.plurals.count;
}
