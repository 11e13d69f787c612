package image

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Conventional image source encapsulation, currently supported types:
 * - [BitmapSource] 
 * - [VectorSource]
 * - [ResourceSource]
 * - [UrlSource]
 */
sealed class ImageSource(
    private val colorFilter: ColorFilter? = null
) {
    /**
     * Image source for bitmap.
     */
    class BitmapSource(val bitmap: Bitmap) : ImageSource()

    /**
     * Image source for vector.
     */
    class VectorSource(
        val imageVector: ImageVector,
        colorFilter: ColorFilter? = null
    ) : ImageSource(colorFilter = colorFilter)

    /**
     * Image source for android resource.
     */
    class ResourceSource(
        @DrawableRes val resId: Int,
        colorFilter: ColorFilter? = null
    ) : ImageSource(colorFilter = colorFilter)

    /**
     * Image source for url.
     */
    class UrlSource(
        val url: String,
        val placeholderResId: Int? = null
    ) : ImageSource()

    /**
     * Also the receiver of extension properties on ImageSource.Companion, such as the
     * illustrations of [illustrations.Illustrations].
     */
    companion object {
        /** The drawable resource [resId], with no colour filter. */
        @Suppress("FunctionName")
        fun Resource(@DrawableRes resId: Int): ImageSource = ResourceSource(resId)
    }
}
