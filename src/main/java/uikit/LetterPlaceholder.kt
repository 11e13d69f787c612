/*
 * Builds LetterDrawable instances with all-caps text and puts them either straight into an
 * ImageView or into a Glide request. createLetterDrawable is the shared factory; the other two
 * functions only choose defaults and hand the drawable to their target.
 */
package uikit

import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import avatar.LetterDrawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import utils.dpToPx
import utils.spToPx

fun RequestManager.letterPlaceholder(
    name: String,
    placeHolderSize: Size = Size(dpToPx(48), dpToPx(48)),
    textSize: Float = spToPx(36).toFloat(),
    rawText: Boolean = false,
    backgroundColor: Int? = null,
    textColor: Int? = null,
): RequestBuilder<Drawable> {
    // The same letter image is loaded as a bitmap and also set as the placeholder. The placeholder
    // copy gets no backgroundColor, so it falls back to the drawable's default background, while
    // the loaded bitmap uses the given one.
    return load(
        createLetterDrawable(
            name,
            placeHolderSize.height,
            placeHolderSize.width,
            textSize,
            backgroundColor,
            textColor,
            rawText = rawText
        ).toBitmap()
    )
        .placeholder(
            createLetterDrawable(
                name,
                placeHolderSize.height,
                placeHolderSize.width,
                textSize,
                textColor = textColor,
                rawText = rawText
            )
        )
}

fun ImageView.setLetterImage(
    name: String,
    height: Int,
    width: Int,
    textSize: Float = spToPx(37).toFloat(),
    backgroundColor: Int? = null,
    textColor: Int? = null
) {
    createLetterDrawable(
        name,
        height,
        width,
        textSize,
        backgroundColor = backgroundColor,
        textColor = textColor
    )
        .also(::setImageDrawable)
}

fun createLetterDrawable(
    name: String,
    height: Int,
    width: Int,
    textSize: Float = spToPx(36).toFloat(),
    backgroundColor: Int? = null,
    textColor: Int? = null,
    rawText: Boolean? = null
): Drawable {
    val builder = LetterDrawable.Builder().apply {
        this.height = height
        this.width = width
        this.textSize = textSize
        this.text = name
        this.allCaps = true
        this.backgroundColor = backgroundColor
        this.textColor = textColor
        // A null rawText counts as false, so the text is shortened by StringUtils.firstCharOrEmpty
        // unless the caller asks for raw text.
        this.rawText = rawText ?: false
    }
    return LetterDrawable(builder)
}
