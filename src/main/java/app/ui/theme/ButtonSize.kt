/*
 * Stores one button's height, corner radius, minimum width and side paddings, set once through the
 * internal constructor and read through getters.
 */
package app.ui.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

// Button dimensions held as Compose state
class ButtonSize internal constructor(
    height: Dp,
    cornerRadius: CornerRadius,
    minWidth: Dp,
    paddingStart: Dp,
    paddingEnd: Dp
) {
    /**
     * Reads of a getter during composition are tracked through this state.
     */
    private val height = mutableStateOf(height)
    private val cornerRadius = mutableStateOf(cornerRadius)
    private val minWidth = mutableStateOf(minWidth)
    private val paddingStart = mutableStateOf(paddingStart)
    private val paddingEnd = mutableStateOf(paddingEnd)

    fun getHeight(): Dp = height.value
    fun getCornerRadius(): CornerRadius = cornerRadius.value
    fun getPaddingStartValue(): Dp = paddingStart.value
    fun getPaddingEndValue(): Dp = paddingEnd.value
}
