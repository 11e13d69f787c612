/*
 * Supplies Material button background and content colors chosen by the enabled flag, each returned
 * as Compose State.
 */
package app.ui.theme

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class OutlinedButtonColors internal constructor(
    private val initialColor: Color,
    private val enabledBackground: Color,
    private val disabledBackground: Color,
    private val pressedBackground: Color,
    private val pressedContent: Color,
    private val enabledContent: Color,
    private val disabledContent: Color
) : ButtonColors {
    private val currentColor = mutableStateOf(initialColor)

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps one State per call site and refreshes its value on every
        // recomposition, so toggling enabled swaps enabledBackground and disabledBackground
        // without a new State.
        return rememberUpdatedState(if (enabled) enabledBackground else disabledBackground)
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        // Content follows the same enabled switch between enabledContent and disabledContent.
        return rememberUpdatedState(if (enabled) enabledContent else disabledContent)
    }
}
