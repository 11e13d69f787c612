package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.status.Picture
import image.ImageSource
import theme.AppTheme

/** How opaque a disabled cell, or an inactive trailing control, is drawn. */
private const val INACTIVE_ALPHA = 0.4f

/**
 * A list row made of slots: [leading] content, the [title] with an optional [subtitle] under it,
 * and [trailing] content (a check or radio control). The row takes taps through [onCellClick]
 * while [enabled]; a disabled row is faded. The trailing control is drawn in
 * [checkTransitionData] (given to it as the content colour) and is faded while
 * [activityIndicatorEnabled] is off. Empty texts are not drawn.
 */
@Composable
fun CellLayout(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    leading: @Composable (RowScope.() -> Unit)? = null,
    trailing: @Composable (RowScope.() -> Unit)? = null,
    onCellClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    activityIndicatorEnabled: Boolean = true,
    checkTransitionData: Color = AppTheme.colors.accent,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onCellClick != null && enabled) Modifier.clickable(onClick = onCellClick) else Modifier)
            .alpha(if (enabled) 1f else INACTIVE_ALPHA)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading?.let {
            it()
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        trailing?.let {
            Spacer(modifier = Modifier.width(12.dp))
            CompositionLocalProvider(LocalContentColor provides checkTransitionData) {
                Row(
                    modifier = Modifier.alpha(if (activityIndicatorEnabled) 1f else INACTIVE_ALPHA),
                    verticalAlignment = Alignment.CenterVertically,
                    content = it,
                )
            }
        }
    }
}

/** The picture at the start of a cell, [size] square, tinted with [color] when one is given. */
@Composable
fun CellAvatar(
    image: ImageSource,
    color: Color? = null,
    size: ComponentSize = ComponentSize.MEDIUM,
) {
    Picture(
        modifier = Modifier.size(size.sizeDp.dp),
        image = image,
        colorFilter = color?.let { ColorFilter.tint(it) },
    )
}
