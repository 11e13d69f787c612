/*
 * Supplies filled-button background and content colors for Material buttons, picked by the enabled
 * flag and returned as State, plus a stored initial color.
 */
package app.ui.theme

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class SolidButtonColors internal constructor(
    private val initialColor: Color,
    private val enabledBackground: Color,
    private val disabledBackground: Color,
    private val enabledContent: Color,
    private val disabledContent: Color
) : ButtonColors {
    private val currentColor = mutableStateOf(initialColor)

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // false selects disabledBackground; the State refreshes on each recomposition.
        return rememberUpdatedState(if (enabled) enabledBackground else disabledBackground)
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) enabledContent else disabledContent)
    }

    /**
     * Nothing in this class reassigns currentColor, so this returns the initialColor given at
     * construction.
     */
    fun getCurrentColor(): Color = currentColor.value
}
