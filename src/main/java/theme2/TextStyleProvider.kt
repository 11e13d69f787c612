/*
 * Contract for a source of one text style read through LocalTypography.
 */
package theme2

import androidx.compose.ui.text.TextStyle

interface TextStyleProvider {
    val textStyle: TextStyle
}
