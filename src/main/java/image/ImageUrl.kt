package image

import com.bumptech.glide.load.model.GlideUrl

/**
 * The address of an image on the backend (for example a member's avatar). It is a [GlideUrl], so
 * Glide loads it as it is (`RequestManager.load(imageUrl)`); [url] is the address as text.
 */
class ImageUrl(val url: String) : GlideUrl(url)
