/*
 * Draws a circular letter avatar: a filled oval spanning the drawable's bounds, with text centred
 * on top. A LetterDrawable.Builder carries the settings, and the constructor resolves them once
 * into the display text and two paints, so later changes to the Builder have no effect. The text
 * colour falls back to ColorSelector.colorFor on the unmodified builder text, so the colour
 * follows the whole name even when only one character is shown.
 */
package avatar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import palette.ColorSelector
import utils.StringUtils
import utils.spToPx
import java.util.Locale

class LetterDrawable(builder: Builder) : ShapeDrawable() {

    class Builder {
        /**
         * -1 means unset: draw then uses the bounds size, and the intrinsic size getters return
         * -1.
         */
        var width = -1
        var height = -1
        var textSize = 15.spToPx().toFloat()
        var text = ""
        var allCaps = false
        var rawText = false
        var backgroundColor: Int? = null
        var textColor: Int? = null

    }

    private val width: Int
    private val height: Int
    private val text: String
    private val textSize: Float
    private val textPaint: Paint
    private val backgroundPaint: Paint

    init {
        width = builder.width
        height = builder.height

        textSize = builder.textSize

        text = if (builder.rawText) {
            builder.text
        } else {
            StringUtils.firstCharOrEmpty(builder.text)
        }.let {
            if (builder.allCaps) it.uppercase(Locale.ROOT) else it
        }

        textPaint = Paint().apply {
            color = builder.textColor ?: ColorSelector.colorFor(builder.text)
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER

        }
        backgroundPaint = Paint().apply {
            color = builder.backgroundColor ?: Color.parseColor("#F5F3EF")
            style = Paint.Style.FILL

        }
        // The inherited ShapeDrawable paint is made transparent so super.draw leaves no visible
        // fill under the oval.
        paint.color = Color.TRANSPARENT

    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        drawCircle(canvas)

        val count = canvas.save()
        canvas.translate(r.left.toFloat(), r.top.toFloat())
        // draw text
        val width = if (width < 0) r.width() else width
        val height = if (height < 0) r.height() else height
        textPaint.textSize = textSize
        val textX = (width / 2).toFloat()

            // Centres the baseline vertically, since ascent is negative: with height 100, ascent
            // -30 and descent 8, the baseline is 50 + 11 = 61.
            val textY = (height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2

            canvas.drawText(text, textX, textY, textPaint)

            canvas.restoreToCount(count)
    }

    private fun drawCircle(canvas: Canvas) {
        val rect = RectF(bounds)

        canvas.drawOval(rect, backgroundPaint)
    }



    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height

    /**
     * Alpha and the colour filter affect only the text; the background oval keeps its own alpha
     * and gets no filter.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.setColorFilter(cf)
    }
}
