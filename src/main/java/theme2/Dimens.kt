/*
 * The spacing and width values, in dp, that one screen-size set supplies to layouts.
 */
package theme2

import androidx.compose.ui.unit.Dp

interface Dimens {
    val contentPadding: Dp
    val bodySpacing: Dp
    val sectionSpacing: Dp
    val maxWidth: Dp
    val largeSpacing: Dp
    val smallSpacing: Dp
    val mediumSpacing: Dp
}
