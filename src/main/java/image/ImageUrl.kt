package image

import com.bumptech.glide.load.model.GlideUrl

/** The address of an image on the server; Glide loads it as it loads any [GlideUrl]. */
class ImageUrl(url: String) : GlideUrl(url)
