/*
 * Renders a compact single-label button by passing fixed sizing to BaseButton: a 32 dp minimum
 * height, 20 dp horizontal and 6 dp vertical content padding, and the theme's button text style.
 */
package selviren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.status.BaseButton
import app.status.Level
import theme.AppTheme

/**
 * Callers choose the level, enabled and outline state, and animation, plus the outer edge padding,
 * which defaults to 20 dp on each side. The label also gets 2 dp of vertical padding of its own,
 * in addition to the content padding.
 */
@Composable
fun SmallTextButton(
    modifier: Modifier = Modifier,
    text: String,
    type: Level = Level.PRIMARY,
    enabled: Boolean = true,
    outlineBorder: Boolean = false,
    animate: Boolean = true,
    edgePadding : PaddingValues = PaddingValues(horizontal = 20f.dp),
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    onClick = onClick,
    enabled = enabled,
    animate = animate,
    minHeight = 32f.dp,
    edgePadding = edgePadding,
    contentPadding = PaddingValues(
        horizontal = 20f.dp,
        vertical = 6f.dp,
    ),
    outlineBorder = outlineBorder,
    type = type,
    content = {
        Text(
            text = text,
            modifier = Modifier.padding(
                vertical = 2f.dp,
            ),
            style = AppTheme.typography.button,
        )
    }
)
