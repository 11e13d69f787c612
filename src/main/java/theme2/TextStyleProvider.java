/*
 * Supplies one Compose TextStyle through a single getter that implementers define.
 */
package theme2;

import androidx.compose.ui.text.TextStyle;

public interface TextStyleProvider {

    TextStyle getTextStyle();

}
