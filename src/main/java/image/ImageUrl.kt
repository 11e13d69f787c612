package image

import com.bumptech.glide.load.model.GlideUrl

/** An image's web address as Glide loads it (avatars: `Glide.with(..).load(imageUrl)`). */
typealias ImageUrl = GlideUrl
