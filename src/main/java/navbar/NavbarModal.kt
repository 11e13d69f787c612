/*
 * Shows a top bar for a modal sheet, with a swipe-line image layered over it. The bar's variant is
 * chosen by a flag, and the caller's options are passed through to it. The Box stacks its children
 * in order, so the indicator is drawn over whichever bar was composed.
 */
package navbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import avatar.AvatarConstants
import theme.AppTheme
import image.ImageSource
import ui.wallpaper.wallpaperNavbar
import util.empty

@Composable
fun NavbarModal(
    modifier: Modifier = Modifier,
    title: String = String.empty(),
    subtitle: String = String.empty(),
    isNavbar: Boolean = false,
    iconRes: Int? = null,
    isDismissible: Boolean = false,
    onBackClick: () -> Unit = {},
    image: ImageSource? = null,
    imageHeight: Float = 258f,
    backgroundColor: Color = AppTheme.ThemeProvider.colors(AppTheme.LocalColors).surface,
    contentColor: Color = AppTheme.ThemeProvider.colors(AppTheme.LocalColors).primary,
    onCloseClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
    indicatorAlpha: Float = 1f
) {
    // The caller's modifier (with top padding) is applied to the bar itself, not to the container
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // The navbar branch uses subtitle, image, imageHeight and contentScale. The wallpaper
        // branch uses backgroundColor and indicatorAlpha instead, so each branch ignores the
        // other's parameters.
        if (isNavbar) {
            // Both visibility flags are derived from the inputs: an empty subtitle hides it, and a
            // null onCloseClick hides the close button, with a no-op lambda passed in its place.
            navbar(
                modifier = modifier
                    .padding(top = 6.dp),
                title = title,
                subtitle = subtitle,
                showSubtitle = subtitle.isNotEmpty(),
                iconRes = iconRes,
                contentColor = contentColor,
                onBackClick = onBackClick,
                isDismissible = isDismissible,
                image = image,
                imageHeight = imageHeight,
                showCloseButton = onCloseClick != null,
                onCloseClick = onCloseClick ?: {},
                contentScale = contentScale
            )
        } else {
            // The theme-derived backgroundColor default is used only in this branch.
            wallpaperNavbar(
                modifier = modifier
                    .padding(top = 6.dp),
                title = title,
                iconRes = iconRes,
                isDismissible = isDismissible,
                onBackClick = onBackClick,
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                indicatorAlpha = indicatorAlpha,
                showCloseButton = onCloseClick != null,
                onCloseClick = onCloseClick ?: {}
            )
        }

        // Composed after the bar, so it paints on top of it at the Box's top start.
        SwipeIndicator(alpha = indicatorAlpha)
    }
}

@Composable
fun SwipeIndicator(
    modifier: Modifier = Modifier,
    alpha: Float = 1f
){
    // The background is applied before the padding, so the tinted fill covers the full padded area
    // while the image sits 8dp inside it. The alpha only affects that fill, not the image.
    Image(
        painter = painterResource(AvatarConstants.swipeLine),
        contentDescription = "line",
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.ThemeProvider.colors(AppTheme.LocalColors).primary.copy(alpha = alpha)
            )
            .padding(8.dp)
    )
}
