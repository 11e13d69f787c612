/*
 * Holds four corner radii of a button shape, filled in pairs or all alike by internal
 * constructors.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp

// Corner radii of a button shape
class CornerRadius {
    private val topStart: Dp
    private val topEnd: Dp
    private val bottomEnd: Dp
    private val bottomStart: Dp

    /**
     * Top corners share topStart and bottom corners share bottomEnd, e.g. (12.dp, 4.dp) rounds the
     * top by 12 and the bottom by 4.
     */
    internal constructor(topStart: Dp, bottomEnd: Dp) {
        this.topStart = topStart
        this.topEnd = topStart
        this.bottomEnd = bottomEnd
        this.bottomStart = bottomEnd
    }

    internal constructor(all: Dp) {
        topStart = all
        topEnd = all
        bottomEnd = all
        bottomStart = all
    }

    fun getTopStart() = topStart
    fun getTopEnd() = topEnd
    fun getBottomEnd() = bottomEnd
    fun getBottomStart() = bottomStart
}
