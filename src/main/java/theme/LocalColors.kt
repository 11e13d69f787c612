/*
 * Holds the current ColorPalette; reading it with no provider throws.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

val localColors = staticCompositionLocalOf<ColorPalette> {
    error("Colors not provided")
}
