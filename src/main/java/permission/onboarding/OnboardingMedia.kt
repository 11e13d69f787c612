/*
 * Models the media an onboarding page can show: a video by path with a duration, a picture from an
 * ImageSource with an optional size, or a raw resource played for a duration at a speed.
 */
package permission.onboarding

import androidx.annotation.RawRes
import androidx.compose.ui.unit.DpSize
import image.ImageSource
import kotlin.time.Duration

sealed interface OnboardingMedia {
    class VideoMedia(val path: String, val duration: Duration) : OnboardingMedia

    class PictureMedia(
        val source: ImageSource,
        val size: DpSize? = null
    ) : OnboardingMedia {
        /**
         * Only pictures compare by value, on source and size; VideoMedia and ResourceMedia keep
         * reference equality, so two separately built instances of those never compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PictureMedia) return false

            if (source != other.source) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + (size?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Picture(source=$source, size=$size)"
        }
    }

    class ResourceMedia(
        @RawRes val resId: Int,
        val duration: Duration,
        val speed: Float = 1f
    ) : OnboardingMedia
}
