/*
 * Builds radio-button list cells in three layers. RadioButtonCellWithData unpacks a
 * RadioButtonCellState into RadioButtonCellWithLabel, which turns an optional image into a leading
 * avatar and delegates to RadioButtonCellLayout. That layout puts RadioButtonContent in the
 * trailing slot of CellLayout and wires clicks and colors. The whole cell and the radio icon both
 * call the same onClick.
 */
package app.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ui.base.colorAnimation
import ic.AppTheme
import utils.emptyString
import image.ImageSource
import app.ui.CellAvatar
import app.ui.CellLayout
import app.ui.ComponentSize

/**
 * Passes onCellClick as null for an inactive state, so the cell row is not clickable. The activity
 * indicator is turned off only for Disabled. Error gets a negative transition color in 100 ms, and
 * every other state gets accent in 300 ms.
 */
@Composable
fun RadioButtonCellLayout(
    modifier: Modifier = Modifier,
    state: EnableState = EnableState.Enabled,
    selected: Boolean,
    onClick: () -> Unit,
    title: String = String.emptyString(),
    subtitle: String = String.emptyString(),
    leading: @Composable (RowScope.() -> Unit)? = {},
    enabled: Boolean = true
) = CellLayout(
    modifier = modifier,
    title = title,
    subtitle = subtitle,
    leading = leading,
    trailing = {
        RadioButtonContent(
            state = state,
            selected = selected,
            onClick = onClick
        )
    },
    onCellClick = if (state.isActive()) onClick else null,
    enabled = enabled,
    activityIndicatorEnabled = state != EnableState.Disabled,
    checkTransitionData = if (state == EnableState.Error)
        colorAnimation(
            targetColor = AppTheme.ThemeProvider.colors().negative(),
            durationMillis = 100
        )
    else
        colorAnimation(
            targetColor = AppTheme.ThemeProvider.colors().accent(),
            durationMillis = 300
        )
)

/**
 * The cell's enabled flag comes from data.checked, while selection comes from data.selected. Color
 * and size keep their defaults of null and MEDIUM.
 */
@Composable
fun RadioButtonCellWithData(data: RadioButtonCellState, onClick: () -> Unit) {
    return RadioButtonCellWithLabel(
        modifier = data.modifier,
        state = data.state,
        selected = data.selected,
        onClick = onClick,
        title = data.title,
        subtitle = data.subtitle,
        icon = data.icon,
        enabled = data.checked
    )
}

@Composable
fun RadioButtonCellWithLabel(
    modifier: Modifier = Modifier,
    state: EnableState = EnableState.Enabled,
    selected: Boolean,
    onClick: () -> Unit,
    title: String = String.emptyString(),
    subtitle: String = String.emptyString(),
    icon: ImageSource? = null,
    color: Color? = null,
    size: ComponentSize = ComponentSize.MEDIUM,
    enabled: Boolean = true
) {
    // The leading slot emits a CellAvatar only when icon is non-null, otherwise it stays empty.
    // Color and size reach only that avatar.
    return RadioButtonCellLayout(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        title = title,
        subtitle = subtitle,
        leading = { icon?.let { CellAvatar(image = it, color = color, size = size) } },
        state = state,
        enabled = enabled
    )
}
