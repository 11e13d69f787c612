/*
 * Holds the current Typography; reading it with no provider throws.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

val localTypography = staticCompositionLocalOf<Typography> {
    error("Typography not provided")
}
