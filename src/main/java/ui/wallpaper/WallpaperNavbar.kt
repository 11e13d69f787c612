/*
 * Builds a navbar from NavbarContent slots: a static title with a subtitle, an optional divider,
 * an optional left button, and a right button shown only when an icon resource is given.
 * titleColorAlpha sets the alpha of the title, subtitle and divider together, so one value fades
 * the bar's content in or out.
 */
package ui.wallpaper

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme
import image.ImageSource
import navbar.NavbarContent
import navbar.NavbarLeftButton
import navbar.NavbarRightButton
import navbar.StaticNavbarTitle

@Composable
fun WallpaperNavbar(
    modifier: Modifier = Modifier,
    title: String = "",
    rightIconRes: Int? = null,
    drawDivider: Boolean = true,
    onRightClick: () -> Unit = {},
    titleColor: Color = AppTheme.ThemeProvider.current.textPrimary(),
    subtitleColor: Color = AppTheme.ThemeProvider.current.textSecondary(),
    titleColorAlpha: Float,
    showLeftButton: Boolean = true,
    leftButtonEnabled: Boolean = false,
    onLeftIconClicked: () -> Unit = {}
) {
    // The background is subtitleColor at zero alpha, so it is fully transparent whatever color is
    // passed.
    NavbarContent(
        modifier = modifier,
        title = {
            StaticNavbarTitle(
                title = title,
                color = titleColor.copy(alpha = titleColorAlpha),
                subtitleColor = subtitleColor.copy(alpha = titleColorAlpha),
            )
        },
        divider = {
            if (drawDivider) {
                Divider(
                    color = AppTheme.ThemeProvider.current.divider().copy(alpha = titleColorAlpha),
                    thickness = 0.5.dp
                )
            }
        },
        leftButton = {
            if (showLeftButton) {
                // leftButtonEnabled defaults to false, so callers must pass true to enable the
                // button shown here.
                NavbarLeftButton(
                    enabled = leftButtonEnabled,
                    onClick = onLeftIconClicked
                )
            }
        },
        rightButton = {
            if (rightIconRes != null) {
                // This is skipped when rightIconRes is null, which is the default, and
                // onRightClick then has no button to fire it.
                NavbarRightButton(
                    icon = ImageSource.ResourceSource(rightIconRes),
                    onClick = onRightClick
                )
            }
        },
        backgroundColor = subtitleColor.copy(alpha = 0f),
    )
}
