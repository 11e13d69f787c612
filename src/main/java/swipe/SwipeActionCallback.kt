/*
 * Lets a RecyclerView row be swiped left to uncover one action button at its right edge, and calls
 * onClickAction with the row's adapter position when that button is tapped. ItemTouchHelper calls
 * onChildDraw, which records the row and, during a swipe, installs a touch listener on the
 * RecyclerView. The listeners then replace one another: a release past the button width opens the
 * row, the next ACTION_DOWN arms the button check, and the following ACTION_UP closes the row and
 * tests the tap. swipeState, released, buttonRect and pressedHolder are shared across these calls.
 * buttonRect is set only when drawRevealed runs, so taps can hit the button only if drawRevealed
 * is called while drawing.
 */
package swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupV
import utils.DimensionUtils

class SwipeActionCallback(
    private val context: Context,
    private val buttonText: String,
    private val minPosition: Int,
    private val textSize: Int = DimensionUtils.dpToPx(16),
    private val padding: Int = DimensionUtils.dpToPx(8),
    private val onClickAction: (position: Int) -> Unit
) : ItemTouchHelper.Callback() {

    /**
     * GONE until a release past the button width holds the row open; reset to GONE on the closing
     * ACTION_UP.
     */
    private var swipeState = SwipeState.GONE
    /**
     * True from an ACTION_UP or ACTION_CANCEL until convertToAbsoluteDirection sees the row closed
     * or the button listener resets it.
     */
    private var released = false
    /**
     * Last button bounds drawn; the tap test uses them, so it stays null until drawRevealed has
     * drawn once.
     */
    private var buttonRect: RectF? = null
    /**
     * Row last passed to onChildDraw; drawRevealed paints the button behind it.
     */
    private var pressedHolder: RecyclerView.ViewHolder? = null

    private fun drawButton(c: Canvas, viewHolder: RecyclerView.ViewHolder) {
        val buttonWidth = buttonWidth()
        val item = viewHolder.itemView
        val p = Paint()
        val buttonRect = RectF(
            (item.right - buttonWidth),
            item.top.toFloat(),
            item.right.toFloat(),
            item.bottom.toFloat()
        )
        p.color = ContextCompat.getColor(context, ColorRes2.colorExtraD)
        c.drawRect(buttonRect, p)

        val text = buttonText
        drawButtonText(text, c, buttonRect, p)
        this.buttonRect = buttonRect
    }

    private fun drawButtonText(text: String, c: Canvas, buttonRect: RectF, p: Paint) {
        p.color = ContextCompat.getColor(context, ColorRes2.colorExtraJ)
        p.isAntiAlias = true
        p.textSize = textSize.toFloat()
        val width = p.measureText(text)
        // The text is centred horizontally; the baseline sits half the integer text size below the
        // centre, e.g. textSize 48 puts it 24px below centerY.
        c.drawText(text, buttonRect.centerX() - (width / 2), buttonRect.centerY() + (textSize / 2), p)
    }

    /**
     * Width is the measured label plus padding on both sides, e.g. a 100px label with 16px padding
     * gives 132px.
     */
    private fun buttonWidth() = Paint().run {
        this.textSize = this@SwipeActionCallback.textSize.toFloat()
        this.measureText(buttonText) + 2 * padding
    }

    private fun setChildrenClickable(recyclerView: RecyclerView, state: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView[i].isClickable = state
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachOpenListener(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Waits for the next ACTION_DOWN after the row opened, then swaps in the button listener;
        // returning false leaves the event to the RecyclerView and ItemTouchHelper.
        recyclerView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                attachButtonListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachCloseListener(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        recyclerView.setOnTouchListener { v, event ->
            released = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP

            // dX is negative for a left swipe, so with a 132px button a release at dX -150 opens
            // the row and one at -100 does not.
            if (released && dX < -buttonWidth()) {
                swipeState = SwipeState.VISIBLE_RIGHT
            }

            if (swipeState != SwipeState.GONE) {
                attachOpenListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                // Row clicks are turned off while the button is shown so the tap does not also
                // click the row.
                setChildrenClickable(recyclerView, false)
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachButtonListener(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        recyclerView.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                // Redraws the row at dX 0 with the arguments captured when the listener was
                // installed, sliding it back to rest.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    0f,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                ViewCompat.setElevation(viewHolder.itemView, 0f)

                // Ends the listener chain; later touches pass through until the next swipe
                // installs a close listener.
                recyclerView.setOnTouchListener { _, _ -> false }
                setChildrenClickable(recyclerView, true)
                released = false
                val buttonRect = buttonRect
                //проверяем куда кликнул пользователь
                if (buttonRect != null && buttonRect.contains(event.x, event.y)) {
                    // adapterPosition is NO_POSITION if the item has left the adapter; that tap is
                    // ignored.
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) onClickAction(position)
                }
                swipeState = SwipeState.GONE
                pressedHolder = null
            }
            false
        }
    }

    /**
     * While released, returning 0 gives ItemTouchHelper no swipe direction, so the row is not
     * swiped away. released stays true as long as the row is open; once GONE it resets, though
     * this call still returns 0.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (released) {
            released = swipeState != SwipeState.GONE
            return 0
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Left swipe only; no drag directions.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    /**
     * Отрисовываем подоавтель/фон
     */
    fun drawRevealed(c: Canvas) {
        // Draws nothing until onChildDraw has recorded a row.
        pressedHolder?.let { drawButton(c, it) }
    }

    /**
     * Отрисовываем наш ViewHolder
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Rows whose adapter position is minPosition or greater are not drawn or handled here,
        // e.g. minPosition 3 lets only positions 0 to 2 slide.
        if (minPosition <= viewHolder.adapterPosition) return

        ViewCompat.setElevation(viewHolder.itemView, 0f)

        when (actionState) {
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                when (swipeState) {
                    // The clamp stops the row at the button edge, e.g. dX -300 with a 132px button
                    // draws at -132.
                    SwipeState.VISIBLE_RIGHT -> {
                        //позволяет двигать viewHolder до размеров кнопки
                        super.onChildDraw(
                            c,
                            recyclerView,
                            viewHolder,
                            dX.coerceAtLeast(-buttonWidth()),
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                    }
                    else -> {
                        // Called on every swipe frame while hidden, so each frame replaces the
                        // previous listener with one holding the latest dX.
                        attachCloseListener(
                            c,
                            recyclerView,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                    }
                }
            }
        }

        // Default drawing applies only while the button is hidden; the open case was drawn with
        // the clamped offset above.
        if (swipeState == SwipeState.GONE) super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )

        // Recorded even for a row drawn at rest; it is cleared only by the closing ACTION_UP.
        this.pressedHolder = viewHolder
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Rows cannot be reordered.
        return false
    }

    /**
     * A completed swipe changes nothing in the adapter.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Two states: button hidden, or row held open with the button uncovered.
     */
    enum class SwipeState(private val value: Int) {
        GONE(0),
        VISIBLE_RIGHT(1)
    }
}
