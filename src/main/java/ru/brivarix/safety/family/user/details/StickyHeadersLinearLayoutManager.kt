package ru.brivarix.safety.family.user.details

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expandable.HeaderPositionChecker

/**
 * A vertical [LinearLayoutManager] whose list keeps the header of the section at the top pinned
 * there while its rows scroll under it. The adapter [T] tells which positions are headers
 * ([HeaderPositionChecker]); when it is also a [HeaderPositionChecker.ElevationListener], the pinned
 * copy is raised and lowered again once it is no longer pinned. The next header pushes the pinned
 * one up as it arrives.
 *
 * The pinned header is a separate view holder of the header's view type, bound to the header's
 * position and drawn over the list; the list's own rows are not moved.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
    where T : RecyclerView.Adapter<*>, T : HeaderPositionChecker {

    private var pinnedHolder: RecyclerView.ViewHolder? = null
    private var pinnedPosition = RecyclerView.NO_POSITION
    private var pinnedListener: HeaderPositionChecker.ElevationListener? = null

    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            drawPinnedHeader(canvas, parent)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.removeItemDecoration(decoration)
        view.addItemDecoration(decoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeItemDecoration(decoration)
        releasePinned()
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        releasePinned()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        // Positions may now hold other rows, so the pinned copy is bound anew on the next draw.
        releasePinned()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        releasePinned()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        releasePinned()
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount)
        releasePinned()
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        super.onItemsMoved(recyclerView, from, to, itemCount)
        releasePinned()
    }

    @Suppress("UNCHECKED_CAST")
    private fun drawPinnedHeader(canvas: Canvas, parent: RecyclerView) {
        val adapter = parent.adapter as? T ?: return
        val firstChild = (0 until childCount).mapNotNull { getChildAt(it) }
            .firstOrNull { it.bottom > parent.paddingTop } ?: return releasePinned()
        val firstPosition = getPosition(firstChild)
        if (firstPosition == RecyclerView.NO_POSITION) return
        // The section's header is the nearest header at or above the first visible row.
        val headerPosition = (firstPosition downTo 0).firstOrNull { adapter.isHeaderPosition(it) }
            ?: return releasePinned()
        // A header lying fully in place needs no pinned copy.
        if (headerPosition == firstPosition && firstChild.top >= parent.paddingTop) return releasePinned()

        val header = bindPinned(adapter, parent, headerPosition).itemView
        // The next header on screen pushes the pinned one up once it reaches its bottom edge.
        var offset = parent.paddingTop
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            val position = getPosition(child)
            if (position > headerPosition && adapter.isHeaderPosition(position)) {
                if (child.top < offset + header.height) offset = child.top - header.height
                break
            }
        }
        canvas.save()
        canvas.translate(parent.paddingLeft.toFloat(), offset.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    /** The view holder showing the header at [position], created and bound when it changes. */
    @Suppress("UNCHECKED_CAST")
    private fun bindPinned(adapter: T, parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val current = pinnedHolder
        if (current != null && pinnedPosition == position) return current
        releasePinned()
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = typed.createViewHolder(parent, typed.getItemViewType(position))
        typed.bindViewHolder(holder, position)
        val view = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val heightSpec = view.layoutParams?.height?.takeIf { it > 0 }
            ?.let { View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY) }
            ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                0,
                view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            ),
            heightSpec
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        pinnedListener = adapter as? HeaderPositionChecker.ElevationListener
        pinnedListener?.raise(view)
        pinnedHolder = holder
        pinnedPosition = position
        return holder
    }

    private fun releasePinned() {
        val holder = pinnedHolder ?: return
        pinnedListener?.lower(holder.itemView)
        pinnedHolder = null
        pinnedListener = null
        pinnedPosition = RecyclerView.NO_POSITION
    }
}
