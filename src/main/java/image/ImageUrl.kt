package image

import com.bumptech.glide.load.model.GlideUrl

/**
 * The address of an image the backend serves (a member's avatar). Glide loads it as any
 * [GlideUrl], so `load(avatar.avatarUrl)` fetches it through the app's Glide setup.
 */
class ImageUrl(url: String) : GlideUrl(url)
