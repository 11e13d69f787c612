/*
 * Two independent composables draw navbar backgrounds: a solid colour strip pushed down by a
 * spacer, and a picture sized from a height, a width and an aspect ratio. They share no state.
 */
package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.status.Picture
import image.ImageSource
import theme.ThemeProvider

/**
 * With the default backgroundHeight, the strip is verticalPadding plus twice
 * NavbarDimensions.titlePadding plus 5dp. For example, 10dp of padding and a titlePadding of 8dp
 * give 31dp.
 */
@Composable
fun navbarTitleBackground(
    color: Color,
    verticalPadding: Dp,
    spacerHeight: Dp,
    backgroundHeight: Dp = verticalPadding + NavbarDimensions.titlePadding * 2 + 5.dp
) {
    Column(
        modifier = Modifier.defaultMinSize(minHeight = NavbarDimensions.minHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.Start
    ) {
        // The spacer moves the strip down by spacerHeight, and the column is at least
        // NavbarDimensions.minHeight tall.
        Spacer(Modifier.height(spacerHeight))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(backgroundHeight)
                .background(color)
        )
    }
}

@Composable
fun navbarBackgroundImage(
    modifier: Modifier = Modifier,
    height: Dp, image: ImageSource,
    scale: ContentScale? = null,
    ratio: Float? = null,
    urlWidth: Dp? = null
) {
    // When no ratio is passed, a fixed default is used for the aspectRatio modifier below.
    val painterRatio = ratio ?: 1.3565892f
    // Only resource images get a painter. A URL image with no urlWidth therefore falls through to
    // the 350dp width.
    val painter =
        if (image is ImageSource.ResourceSource) painterResource(image.resId) else null
    // A URL image uses the given width; otherwise the resource's intrinsic width, with 350dp as the fallback
    val painterWidth =
        if (image is ImageSource.UrlSource && urlWidth !== null) urlWidth
        else if (painter !== null) with(LocalDensity.current) { painter.intrinsicSize.width.toDp() }
        else 350f.dp

    // The theme colour is drawn behind the picture, so it shows wherever the image does not cover
    // the box.
    Picture(
        modifier = modifier.height(height).width(painterWidth).aspectRatio(painterRatio)
            .background(color = ThemeProvider.colors().color),
        image = image,
        contentScale = scale
    )
}
