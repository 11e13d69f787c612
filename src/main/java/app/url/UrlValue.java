/*
 * Holds a URL as a StringValue, parsed from a string and read back through getValue and toString.
 * fromString and setUrl throw IllegalArgumentException for null or for a trimmed string that does
 * not start with http, ignoring case. A string that passes that test but does not parse as a URL
 * leaves the value null.
 */
package app.url;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlValue extends StringValue {

    private URL url;

    public static UrlValue fromString(String urlString) {
        UrlValue urlValue = new UrlValue();
        urlValue.setUrl(urlString);
        return urlValue;
    }

    @Override
    public String getValue() {
        return getUrlString();
    }

    public String getUrlString() {
        if (url != null) {
            return url.toString();
        }
        return null;
    }

    public StringValue setUrl(String url) {
        if (url == null || (!url.trim().toLowerCase().startsWith("http") && !url.trim().toLowerCase().startsWith("https"))) {
            throw new IllegalArgumentException("this is not a valid url code: " + url);
        }
        parse(url.trim());
        return this;
    }

    /**
     * Public, so it can be called without the prefix check; it always replaces the earlier value,
     * with null when parsing fails.
     */
    public void parse(String urlString) {
        URL tempUrl = null;
        try {
            tempUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            // An invalid URL leaves the value unset.
        }
        url = tempUrl;
    }

    @Override
    public String toString() {
        // Returns null when no URL is set.
        return getValue();
    }
}
