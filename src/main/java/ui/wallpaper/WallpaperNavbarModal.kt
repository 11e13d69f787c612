package ui.wallpaper

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import image.ImageSource
import navbar.NavbarContent
import navbar.NavbarLeftButton
import navbar.NavbarRightButton
import navbar.StaticNavbarTitle
import utils.empty

/**
 * The plain header of a modal sheet: [title] in [contentColor] on [backgroundColor], faded by
 * [indicatorAlpha] together with the sheet's swipe indicator. A back button shows when
 * [isDismissible] is set ([onBackClick]); a close button (or [iconRes] when given) shows on the
 * right when [showCloseButton] is set ([onCloseClick]).
 */
@Composable
fun wallpaperNavbar(
    modifier: Modifier = Modifier,
    title: String = String.empty(),
    iconRes: Int? = null,
    isDismissible: Boolean = false,
    onBackClick: () -> Unit = {},
    backgroundColor: Color,
    contentColor: Color,
    indicatorAlpha: Float = 1f,
    showCloseButton: Boolean = false,
    onCloseClick: () -> Unit = {},
) {
    NavbarContent(
        modifier = modifier,
        title = {
            StaticNavbarTitle(
                title = title,
                color = contentColor.copy(alpha = contentColor.alpha * indicatorAlpha),
            )
        },
        leftButton = {
            if (isDismissible) NavbarLeftButton(onClick = onBackClick)
        },
        rightButton = {
            if (showCloseButton) {
                NavbarRightButton(
                    icon = ImageSource.ResourceSource(iconRes ?: avatar.R.drawable.ic_close),
                    onClick = onCloseClick,
                )
            }
        },
        backgroundColor = backgroundColor,
    )
}
