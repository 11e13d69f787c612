package app.ui.tooltip

/**
 * Where a tutorial tooltip sits relative to its highlighted anchor: [Top] above it (anchors in
 * the lower half of the screen), [Bottom] below it. The connector triangle is drawn on the
 * tooltip's edge that faces the anchor.
 */
enum class TooltipPosition {
    Top,
    Bottom,
}
