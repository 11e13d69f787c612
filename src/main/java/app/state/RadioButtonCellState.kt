/*
 * Holds a radio button cell's settings as open properties. Only checked and title lack defaults,
 * so by default the cell is Enabled, unselected and has no icon.
 */
package app.state

import androidx.compose.ui.Modifier
import image.ImageSource
import utils.emptyString

open class RadioButtonCellState(
    open val modifier: Modifier = Modifier,
    open val checked: Boolean,
    open val state: EnableState = EnableState.Enabled,
    open val selected: Boolean = false,
    open val title: String,
    open val subtitle: String = String.emptyString(),
    open val icon: ImageSource? = null,
)
