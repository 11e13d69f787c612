package app.url;

/**
 * A value that a code carries as text; UrlValue gives its URL.
 */
public abstract class StringValue {

    /**
     * The text of the value, or null when none is held.
     */
    public abstract String getValue();
}
