package image

import com.bumptech.glide.request.RequestOptions

/**
 * Glide request options shared by list items that draw images.
 */
object ImageOptions {

    /** Avatars are drawn cropped to a circle. */
    fun avatar(): RequestOptions = RequestOptions.circleCropTransform()
}
