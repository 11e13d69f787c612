package image

import androidx.compose.ui.graphics.vector.ImageVector

/** Makes the [ImageSource]s of vectors, URLs and drawable resources. */
object ImageSourceFactory {

    fun fromVector(imageVector: ImageVector): ImageSource.VectorSource =
        ImageSource.VectorSource(imageVector)

    /**
     * The result has no placeholder resource.
     */
    fun fromUrl(
        url: String
    ): ImageSource.UrlSource = ImageSource.UrlSource(url)

    /**
     * Returns the base type and sets no color filter.
     */
    fun fromResource(
        resId: Int
    ): ImageSource = ImageSource.ResourceSource(resId)
}

/** The drawable resource [resId] as an [ImageSource]. */
fun drawableImage(resId: Int): ImageSource = ImageSourceFactory.fromResource(resId)

/** This drawable resource id as an [ImageSource]. */
fun Int.toImageSource(): ImageSource = ImageSourceFactory.fromResource(this)
