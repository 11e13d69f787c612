package app.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The button colours a theme offers; [createButtonsTheme] builds one.
 */
interface ButtonsTheme {
    /** The colours of a primary (filled) button. */
    fun primaryButtonColors(): SolidButtonColors

    /** The theme's secondary colour. */
    fun secondaryColor(): Color

    /** The Material colours buttons are drawn with. */
    fun materialColors(): Colors

    /** The colour of text on a surface. */
    fun onSurfaceColor(): Color

    /** The surface colour. */
    fun surfaceColor(): Color
}
