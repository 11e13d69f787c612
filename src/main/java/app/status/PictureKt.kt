package app.status

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.defaults.ImageDefaults
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import image.ImageSource

/**
 * Composable component that renders an image from various source types.
 *
 * This function can display images from resource IDs, URLs, Bitmaps, or ImageVectors.
 * It provides a unified interface for image rendering across different sources.
 *
 * @param modifier Modifier for the component.
 * @param contentDescription Content description for accessibility. Use null for decorative images.
 * @param image The image source to display. Determines the content displayed.
 * @param colorFilter Optional color filter to apply to the image
 * @param alpha Optional alpha value (0.0f to 1.0f) for image transparency
 * @param contentScale Optional content scale for the image
 * @param fallbackContentScale Content scale of the placeholder shown while a URL image loads or after it fails
 * @param usePlaceholder Whether a URL source's own placeholder is used instead of the default one
 */

@Composable
public fun Picture(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    image: ImageSource,
    colorFilter: ColorFilter? = null,
    alpha: Float = 1.0f,
    contentScale: ContentScale? = ContentScale.Fit,
    fallbackContentScale: ContentScale = ContentScale.Fit,
    usePlaceholder: Boolean = false,
) {
    // Every branch passes the same modifier, alpha and colour filter, and a null contentScale
    // falls back to a default for each source. Any other source type draws nothing.
    when (image) {
        is ImageSource.ResourceSource -> {
            // resId must name a vector or raster drawable that painterResource can load.
            Image(
                painter = painterResource(image.resId),
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale ?: ContentScale.Fit,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        is ImageSource.UrlSource -> {
            // The source's own placeholder is used only when usePlaceholder is true and that
            // placeholder is non-null. Otherwise the default applies. For example, usePlaceholder
            // false always yields ImageDefaults.placeholderResId.
            val placeholder = when {
                usePlaceholder -> image.placeholderResId
                else -> null
            } ?: ImageDefaults.placeholderResId
            // One placeholder serves the preview, the loading state and the failure state. The
            // loading and failure images use fallbackContentScale instead of contentScale and
            // repeat the content description.
            GlideImage(
                imageModel = { image.url },
                modifier = modifier,
                imageOptions = ImageOptions(
                    contentScale = contentScale ?: ContentScale.Fit,
                    colorFilter = colorFilter,
                    alpha = alpha,
                ),
                previewPlaceholder = placeholder,
                loading = {
                    Image(
                    painter = painterResource(placeholder),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = fallbackContentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                    )
                },
                failure = {
                    Image(
                        painter = painterResource(placeholder),
                        contentDescription = contentDescription,
                        modifier = modifier,
                        contentScale = fallbackContentScale,
                        alpha = alpha,
                        colorFilter = colorFilter,
                    )
                },
            )
        }

        is ImageSource.BitmapSource -> {
            // Bitmaps default to Crop when contentScale is null, while the other sources default
            // to Fit.
            Image(
                bitmap = image.bitmap.asImageBitmap(),
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale ?: ContentScale.Crop,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        is ImageSource.VectorSource -> {
            Image(
                imageVector = image.imageVector,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale ?: ContentScale.Fit,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        else -> {}
    }
}
