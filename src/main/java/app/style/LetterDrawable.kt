/*
 * Draws a badge: the BadgeStyle shape filled with the style's color, with the style's text in
 * white, centered on top. The init block sets up the text paint and the shape's fill. In draw,
 * ShapeDrawable paints the shape first, then the text is laid out from the bounds. setAlpha and
 * setColorFilter affect only the text paint.
 */
package app.style

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import kotlin.math.min

class LetterDrawable(
    badgeStyle: BadgeStyle
) : ShapeDrawable(
    badgeStyle.shape
) {

    private val paint: Paint

    val text = badgeStyle.text
    /**
     * A negative value makes draw derive the font size from the bounds.
     */
    val textSize = badgeStyle.alignment

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val r = bounds

        val count = canvas.save()
        canvas.translate(r.left.toFloat(), r.top.toFloat())

        val width =
            if (intrinsicWidth < 0) r.width() else intrinsicWidth
        val height =
            if (intrinsicHeight < 0) r.height() else intrinsicHeight
        // Example: bounds of 100 by 60 with a negative textSize give min(100, 60) / 2 = 30 pixels.
        val fontSize = if (textSize < 0) min(width, height) / 2 else textSize

        paint.textSize = fontSize.toFloat()
        // x is half the width because the paint is center-aligned. Subtracting half of descent
        // plus ascent from half the height puts the text's vertical middle on the center line.
        canvas.drawText(
            text,
            width / 2.0f,
            (height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2,
            paint
        )

        // Undoes the translate, so later drawing on this canvas is not shifted.
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    /**
     * Returning -1 means there is no intrinsic size, so draw always falls back to the bounds.
     */
    override fun getIntrinsicWidth(): Int {
        return INT_TO_STRING
    }

    override fun getIntrinsicHeight(): Int {
        return INT_TO_STRING
    }

    companion object {
        private const val INT_TO_STRING = -1
        private const val shouldBold = false

        @ColorInt
        private fun darken(@ColorInt color: Int): Int {
            val fraction = 0.9f

            return Color.rgb(
                (Color.red(color) * fraction).toInt(),
                (Color.green(color) * fraction).toInt(),
                (Color.blue(color) * fraction).toInt()
            )
        }
    }

    init {

        val color = badgeStyle.color

        val strokeWidth = 0.0f
        val textColor = Color.rgb(0xff, 0xff, 0xff)

        paint = Paint().apply {
            setColor(textColor)
            isAntiAlias = true
            isFakeBoldText = shouldBold
            style = Paint.Style.FILL

            typeface = badgeStyle.typeface
            textAlign = Paint.Align.CENTER
            this.strokeWidth = strokeWidth
        }


        val strokePaint = Paint().apply {
            this.color = darken(color)
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }


        // Sets the fill color of the shape that super.draw paints under the text.
        getPaint().apply {
            this.color = color
        }

    }
}
