/*
 * Holds the current IconSet; reading it with no provider throws.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

val localIcons = staticCompositionLocalOf<IconSet> {
    error("Icons not provided")
}
