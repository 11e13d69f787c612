package image

/**
 * The web address of an image (e.g. a member's avatar), kept apart from other strings.
 */
data class ImageUrl(val url: String) {
    override fun toString(): String = url
}
