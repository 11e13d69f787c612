/*
 * Dimension constants: one mutable integer field and one final alias of the app's R.dimen entry.
 */
package app.resources;

public abstract class Dimens {
    public static int dimen1 = 2131166152;

    public static final int bankLogoCornerRadius = ru.brivarix.safety.family.R.dimen.bankLogoCornerRadius;
}
