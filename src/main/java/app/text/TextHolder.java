/*
 * Contract for any object exposing a readable and writable text value.
 */
package app.text;

public interface TextHolder {

    public String getText();

    public void setText(String value);
}
