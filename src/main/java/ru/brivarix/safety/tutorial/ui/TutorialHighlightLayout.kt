/*
 * Turns a tutorial anchor into the pixel offset and size of a highlight box by widening the
 * anchor's bounds with its padding on every side. All values are computed once in the constructor
 * from the given anchor, vertical offset and density, so they do not change after construction.
 */
package ru.brivarix.safety.tutorial.ui

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.ui.tooltip.TutorialAnchor

/**
 * Layout data holder for showing highlight overlays.
 * Contains additional logic to adjust highlight gaps based on target view sizes and insets.
 */
internal class TutorialHighlightLayout(
    anchor: TutorialAnchor,
    verticalOffset: Int,
    density: Density,
) {
    private val anchorOffset = anchor.anchorPosition
    private val padding = anchor.padding

    private val topPadding = with(density) { padding.calculateTopPadding().toPx() }
    private val bottomPadding = with(density) { padding.calculateBottomPadding().toPx() }
    /**
     * Start and end padding are resolved with a fixed Rtl direction, not the current layout
     * direction.
     */
    private val startPadding = with(density) { padding.calculateStartPadding(LayoutDirection.Rtl).toPx() }
    private val endPadding = with(density) { padding.calculateEndPadding(LayoutDirection.Rtl).toPx() }

    /**
     * The anchor is moved left by the start padding and up by both verticalOffset and the top
     * padding. For example, anchor (100, 300) with verticalOffset 50, top 8 and start 4 gives (96,
     * 242). With no anchor position the offset is Offset.Unspecified.
     */
    val offset = anchorOffset?.run {
        Offset(
            x = anchorOffset.x - startPadding,
            y = anchorOffset.y - verticalOffset - topPadding,
        )
    } ?: Offset.Unspecified

    private val anchorView = anchor.viewGetter()
    /**
     * The measured width and height of the anchor view win when a view exists; otherwise the
     * custom size is used, falling back to the marker size. Padding is then added on both sides,
     * so 40x20 with 4 per side gives 48x28.
     */
    val size = (anchor.customSize ?: TutorialOverlayFragment.markerSize).run {
        val width = anchorView?.width ?: this@run.width.toInt()
        val height = anchorView?.height ?: this@run.height.toInt()
        Size(
            width = width + endPadding + startPadding,
            height = height + bottomPadding + topPadding,
        )
    }
}
