package app.userview

import android.graphics.drawable.Drawable
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import ru.brivarix.safety.family.user.UserAvatar
import uikit.createLetterDrawable
import utils.dpToPx
import utils.spToPx

/**
 * Builds a Glide request for a member avatar. It uses a generated letter image when the avatar has
 * no file id, and the avatar URL otherwise. [colorId] colours the letter; the letter drawable
 * has no palette or outline style, so [colorArrayId] and [stroke] change nothing.
 */
fun RequestManager.loadAvatar(
        name: String,
        avatar: UserAvatar,
        placeHolderSize: Size = Size(dpToPx(48), dpToPx(48)),
        textSize: Float = 36.spToPx(),
        stroke: Boolean = false,
        colorArrayId: Int? = null,
        colorId: Int? = null,
): RequestBuilder<Drawable> {
    val data = if (avatar.isFileIdEmpty) {
        val drawable =
                createLetterDrawable(
                        name,
                        placeHolderSize.height,
                        placeHolderSize.width,
                        textSize,
                        textColor = colorId
                )
        // The letter image is turned into a bitmap so it is loaded as ordinary request data, the
        // same way as a remote avatar.
        this.load(drawable.toBitmap())
    } else {
        this.load(avatar.avatarUrl.url)
    }

    // The placeholder keeps the default color set of the letter drawable
    return data
            .placeholder(
                    createLetterDrawable(
                            name,
                            placeHolderSize.height,
                            placeHolderSize.width,
                            textSize,
                            textColor = colorId
                    )
            )
}
