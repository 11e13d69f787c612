package image

import com.bumptech.glide.load.model.GlideUrl

/**
 * The web address of an image, such as a member's avatar. It is a [GlideUrl], so Glide loads it
 * directly and caches it under the address.
 */
class ImageUrl(url: String) : GlideUrl(url)
