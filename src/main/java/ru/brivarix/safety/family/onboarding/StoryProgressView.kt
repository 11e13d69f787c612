package ru.brivarix.safety.family.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class StoryProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val rect = RectF()
    private val path = Path()
    private val paint = Paint()
        .apply { style = Paint.Style.FILL }

    /** Sets the colour the bar is filled with. */
    fun setPaintColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The caps are drawn in h-by-h rects, so each is a half-circle of radius h/2. With w=100
        // and h=10, the left cap spans 0..10, the top edge runs to 95, and the right cap spans
        // 90..100.
        val radius = h.toFloat()

        rect.set(0f, 0f, h.toFloat(), h.toFloat())
        path.reset()
        path.moveTo(radius / 2, h.toFloat())
        path.arcTo(rect, 90f, 180f)
        path.lineTo(w.toFloat() - radius / 2, 0f)

        // Right cap starts at w - h, or at 0 when the view is narrower than it is tall
        val left = (w - h.toFloat()).takeIf { it > 0 } ?: 0f
        rect.set(left, 0f, left + radius, h.toFloat())
        path.arcTo(rect, -90f, 180f)
        path.close()
    }

    /**
     * Stored in the paint and redrawn at once.
     */
    var paintColor: Int = 0
        set(value) {
            paint.color = value
            field = value
            invalidate()
        }
}
