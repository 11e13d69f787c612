/*
 * Builds the two navigation bar buttons. NavbarLeftButton wraps a fixed back-arrow icon in a
 * material IconButton and, when withBackground is true, passes the NavbarLeftButtonPadding
 * modifier to applyIf to add a circular secondary-coloured backdrop. NavbarRightButton lays out an
 * optional text label and an optional icon in a clipped, debounce-clickable row whose colours come
 * from AppTheme.
 */
package navbar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.Label
import app.status.Picture
import image.ImageSource
import resources.R
import ui.base.HorizontalSpacer
import theme.AppTheme
import uikit.applyIf
import uikit.debounceClickable

/**
 * Sized to IconDefaults.ICON_WRAPPER_SIZE; when enabled is false, IconButton ignores taps and
 * onClick is not called.
 */
@Composable
internal fun NavbarLeftButton(
    withBackground: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    IconButton(
        onClick,
        enabled = enabled,
        modifier = Modifier
            .size(
                IconDefaults.ICON_WRAPPER_SIZE
            )
    ) {
        // The icon is always tinted primary; withBackground only adds the secondary circle and its
        // 8 dp inner padding around it.
        Icon(
            painterResource(R.drawable.ic_navbar_back),
            "Navbar back icon",
            modifier = Modifier.applyIf(withBackground, NavbarLeftButtonPadding),
            tint = AppTheme.colors.primary
        )
    }
}


/**
 * With both icon and text null the row is still drawn at its minimum width and still takes taps;
 * the default handler is NoOpClick.
 */
@Composable
internal fun NavbarRightButton(
    icon: ImageSource? = null,
    text: String? = null,
    onClick: () -> Unit = NoOpClick
) {
    // Padding comes after the clickable modifier, so the 16 dp sides lie inside the tap area; clip
    // limits drawing to the circle shape.
    Row(
        modifier = Modifier
            .height(IconDefaults.ICON_WRAPPER_SIZE)
            .defaultMinSize(
                minWidth = IconDefaults.BUTTON_MIN_WIDTH
            )
            .clip(CircleShape)
            // Click with an unbounded ripple; 500 ms passed to the click handler
            .debounceClickable(
                remember { MutableInteractionSource() },
                ripple(bounded = false),
                true,
                null,
                null,
                500L,
                onClick
            ).padding(
                horizontal = 16.dp,
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (text != null) {
            Label(
                text = text,
                fontSize = 17.sp,
                maxLines = 1,
                style = AppTheme.typography.lbl1Normal
            )
        }
        // The 3 dp gap is added only when both parts are shown, so a lone label or icon sits flush
        // at the end.
        if (text != null && icon != null) {
            HorizontalSpacer(width = 3.dp)
        }
        icon?.let {
            Picture(
                image = icon,
                modifier = Modifier.size(24.dp),
                contentDescription = "Navbar left icon",
                colorFilter = ColorFilter.tint(AppTheme.colors.primary)
            )
        }
    }
}
