package components

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/**
 * For a screen drawn edge to edge: when [enabled], pads the content by the system bars (status bar
 * on top, navigation bar at the bottom) so nothing lies under them; otherwise leaves it as is.
 */
fun Modifier.edgeToEdgeInsets(enabled: Boolean): Modifier =
    if (enabled) systemBarsPadding() else this
