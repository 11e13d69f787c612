/*
 * Draws a 24 dp radio icon whose on or off image follows selected and whose tint animates toward a
 * color picked from the enable state. Taps reach onClick only while the state reports itself
 * active.
 */
package app.state

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import ic.AppTheme
import uikit.utils.noRippleClickable
import ui.base.colorAnimation

@Composable
fun RadioButtonContent(
    modifier: Modifier = Modifier,
    state: EnableState = EnableState.Enabled,
    selected: Boolean,
    onClick: () -> Unit
) {
    val image: ImageVector = if (selected)
        AppTheme.ThemeProvider.icons().radioOn()
    else
        AppTheme.ThemeProvider.icons().radioOff()

    val color = when (state) {
        EnableState.Enabled -> colorAnimation(
            targetColor = AppTheme.ThemeProvider.colors().accent(),
            durationMillis = 300
        )

        // Error switches to the negative color in 100 ms, faster than the 300 ms that Enabled and
        // every other state use.
        EnableState.Error -> colorAnimation(
            targetColor = AppTheme.ThemeProvider.colors().negative(),
            durationMillis = 100
        )

        else -> colorAnimation(
            targetColor = AppTheme.ThemeProvider.colors().inactive(),
            durationMillis = 300
        )
    }

    // The state color is passed through a second 300 ms animation before it tints the icon.
    val boxColor = colorAnimation(
        targetColor = color,
        durationMillis = 300
    )

    Icon(
        image,
        contentDescription = "Radio button",
        modifier = modifier
            .size(24.dp)
            .noRippleClickable {
                // Inactive states swallow the tap here, so callers need not check the state
                // themselves.
                if (state.isActive()) onClick()
            },
        tint = boxColor
    )
}
