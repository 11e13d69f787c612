/*
 * Groups regular, medium and bold fonts into one family for button text and converts sizes to em.
 */
package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import avatar.FontResources

// Theme fonts
object ButtonTypography {

    private val fontFamily = FontFamily(
        Font(FontResources.regular, FontWeight.Normal),
        Font(FontResources.medium, FontWeight.Medium),
        Font(FontResources.bold, FontWeight.Bold)
    )

    private val defaultFontFamily = fontFamily

    // Expresses value in em relative to the given base unit
    fun toEm(value: Float, base: TextUnit): TextUnit {
        // Divides by the base unit's numeric value, e.g. 14f with base 16.sp gives 0.875.em; a
        // zero base yields infinity or NaN.
        return (value / base.value).em
    }

    fun getFontFamily(): FontFamily = fontFamily
    fun getDefaultFontFamily(): FontFamily = defaultFontFamily
}
