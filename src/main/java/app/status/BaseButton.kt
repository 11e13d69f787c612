package app.status

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * The frame of the app's buttons: a rounded surface of at least [minHeight] that holds [content]
 * inside [contentPadding], with [edgePadding] around it. [type] picks the colour (accent,
 * secondary text or error). A filled button takes that colour as its background with white
 * content; an [outlineBorder] button stays transparent with a border and content in that colour.
 * A disabled button is greyed out and ignores taps; with [animate] colour changes fade.
 */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    animate: Boolean = true,
    minHeight: Dp = 48.dp,
    edgePadding: PaddingValues = PaddingValues(0.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    outlineBorder: Boolean = false,
    type: Level = Level.PRIMARY,
    content: @Composable () -> Unit,
) {
    val typeColor = when (type) {
        Level.PRIMARY -> AppTheme.colors.accent
        Level.SECONDARY -> AppTheme.colors.textSecondary
        Level.ERROR -> AppTheme.colors.error
    }
    val mainColor = if (enabled) typeColor else AppTheme.colors.disabled
    val targetBackground = if (outlineBorder) Color.Transparent else mainColor
    val targetContent = if (outlineBorder) mainColor else Color.White
    val background = if (animate) animateColorAsState(targetBackground, label = "buttonBackground").value else targetBackground
    val contentColor = if (animate) animateColorAsState(targetContent, label = "buttonContent").value else targetContent

    Surface(
        onClick = onClick,
        modifier = modifier
            .padding(edgePadding)
            .defaultMinSize(minHeight = minHeight),
        enabled = enabled,
        shape = RoundedCornerShape(percent = 50),
        color = background,
        contentColor = contentColor,
        border = if (outlineBorder) BorderStroke(1.dp, mainColor) else null,
    ) {
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = minHeight)
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                content()
            }
        }
    }
}
