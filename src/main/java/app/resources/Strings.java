/*
 * String resource constants: four mutable numbered integers, and final aliases whose values come
 * from the app's R.string class.
 */
package app.resources;

public abstract class Strings {
    public static int string1 = 2132018104;
    public static int string2 = 2132018106;
    public static int string3 = 2132018107;
    public static int string4 = 2132018109;

    /**
     * Each alias takes the R.string field of the same name, unlike the literal-valued numbered
     * fields above.
     */
    public static final int bank_title = ru.brivarix.safety.family.R.string.bank_title;
    public static final int failed_title = ru.brivarix.safety.family.R.string.failed_title;
    public static final int header_text_qr = ru.brivarix.safety.family.R.string.header_text_qr;
    public static final int header_text_sub = ru.brivarix.safety.family.R.string.header_text_sub;
}
