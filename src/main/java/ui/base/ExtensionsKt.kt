/*
 * Compose helpers for scaling colour alpha, turning text units into pixels, building optional
 * composable slots and giving a compose view its own recomposer.
 */
package ui.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

fun Color.withAlpha(f: Float): Color = copy(alpha = alpha * f)

@Composable
fun TextUnit.px(): Float {
    val density = LocalDensity.current
    // For example, 10 sp with fontScale 1.2 and density 2 gives 10 × 1.2 × 2 = 24 px.
    return value * density.fontScale * density.density
}

fun String?.ifNotEmpty(block: @Composable (String) -> Unit): (@Composable () -> Unit)? =
    if (isNullOrEmpty()) null else { @Composable { block(this) } }

fun Any?.ifNotNull(block: @Composable () -> Unit): (@Composable () -> Unit)? =
    if (this != null) { @Composable { block() } } else null

fun BaseComposeView.setComposeContent() {
    RecomposerHost(this).bindRecomposer()
}
