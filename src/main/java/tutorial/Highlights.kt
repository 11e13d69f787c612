package tutorial

import android.view.View
import app.ui.tooltip.TutorialAnchor

/**
 * Highlight of this view as a rectangle grown (or, with negative values, shrunk) by [horizontal]
 * dp on the left and right and [vertical] dp on the top and bottom.
 */
internal fun View.toRectHighlight(horizontal: Int, vertical: Int): TutorialAnchor =
    anchorWithPaddings(top = vertical, bottom = vertical, start = horizontal, end = horizontal)

/** Highlight of this view with [padding] dp of space on every side (used for round views). */
internal fun View.toCircleHighlight(padding: Int): TutorialAnchor = anchorWithPadding(padding)
