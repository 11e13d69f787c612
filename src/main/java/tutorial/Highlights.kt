package tutorial

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.ui.tooltip.TutorialAnchor
import utils.dpToPxFloat

/**
 * Highlight of this view as a rectangle grown (or, with negative values, shrunk) by [horizontal]
 * dp on the left and right and [vertical] dp on the top and bottom. An anchor's padding can't be
 * negative, so the rectangle is fixed where the view is, and at its size, when this is called.
 */
internal fun View.toRectHighlight(horizontal: Int, vertical: Int): TutorialAnchor {
    val location = IntArray(2).also(::getLocationOnScreen)
    val dx = horizontal.dpToPxFloat()
    val dy = vertical.dpToPxFloat()
    return TutorialAnchor(
        offset = Offset(location[0] - dx, location[1] - dy),
        customSize = Size(width + 2 * dx, height + 2 * dy),
    )
}

/** Highlight of this view with [padding] dp of space on every side (used for round views). */
internal fun View.toCircleHighlight(padding: Int): TutorialAnchor = anchorWithPadding(padding)
