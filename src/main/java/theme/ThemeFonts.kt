/*
 * Builds one font family whose bold, medium and normal weights each come from a separate font
 * resource.
 */
package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import avatar.FontResources

val fontFamily = FontFamily(
    listOf(
        Font(FontResources.bold, FontWeight.Bold),
        Font(FontResources.medium, FontWeight.Medium),
        Font(FontResources.normal, FontWeight.Normal)
    )
)
