package navbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import image.ImageSource
import utils.empty

/**
 * The header of a modal sheet: an optional [image] of [imageHeight] dp above a bar with the
 * title (and [subtitle] when [showSubtitle] is set), all drawn in [contentColor]. The bar has a
 * back button when [isDismissible] is set, calling [onBackClick]; and a close button on the
 * right (or [iconRes] when given) when [showCloseButton] is set, calling [onCloseClick].
 */
@Composable
fun navbar(
    modifier: Modifier = Modifier,
    title: String = String.empty(),
    subtitle: String = String.empty(),
    showSubtitle: Boolean = false,
    iconRes: Int? = null,
    contentColor: Color,
    onBackClick: () -> Unit = {},
    isDismissible: Boolean = false,
    image: ImageSource? = null,
    imageHeight: Float = 258f,
    showCloseButton: Boolean = false,
    onCloseClick: () -> Unit = {},
    contentScale: ContentScale = ContentScale.Fit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        image?.let {
            app.status.Picture(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight.dp),
                image = it,
                contentScale = contentScale,
            )
        }
        NavbarContent(
            title = {
                StaticNavbarTitle(
                    title = title,
                    subtitle = if (showSubtitle) subtitle else String.empty(),
                    color = contentColor,
                    subtitleColor = contentColor,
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
            backgroundColor = Color.Transparent,
        )
    }
}
