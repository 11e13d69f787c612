/*
 * Wraps Compose animation APIs in small helpers: a container that expands and collapses
 * vertically, and functions that ease a color or rotation toward a target. Each helper builds a
 * tween from the caller's duration and returns either the current frame value or a State. When the
 * target changes, the animation runs from the current value toward the new target.
 */
package ui.base

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun VerticalExpansion(
    modifier: Modifier = Modifier,
    visible: Boolean,
    durationMills: Int,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit
) {
    // Enter and exit use the same duration and EaseInOut curve, so showing and hiding take equally
    // long, and the content leaves composition once it has shrunk.
    val enterAnimation: EnterTransition =
        expandVertically(animationSpec = tween(durationMills, easing = EaseInOut))
    val exitAnimation: ExitTransition =
        shrinkVertically(animationSpec = tween(durationMills, easing = EaseInOut))
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enterAnimation,
        exit = exitAnimation
    ) {
        // Padding sits inside the animated area, so it expands and collapses with the content
        // instead of staying visible when hidden.
        Box(modifier = Modifier.padding(contentPadding), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

@Composable
fun colorAnimation(targetColor: Color, durationMillis: Int): Color {
    // Reading .value here makes the caller recompose on each animation frame, and the label only
    // names the animation for tooling.
    return animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween(durationMillis, easing = EaseInOut),
        label = "Color"
    ).value
}

@Composable
fun rotationAnimation(
    targetRotation: Float,
    durationMills: Int,
): Float {
    // This tween keeps the default easing, and the angle animates directly between numbers, so
    // going from 350 to 10 sweeps back 340 degrees rather than forward 20.
    return animateFloatAsState(
        targetValue = targetRotation,
        animationSpec = tween(durationMillis = durationMills),
        label = "Rotation"
    ).value
}
/**
 * Returns the State rather than its value, so the frame value is read wherever the caller reads
 * .value.
 */
@Composable
fun transitionEaseInOut(targetValue: Color, durationMillis: Int = 100): State<Color> {
    return animateColorAsState(targetValue, tween(durationMillis, easing = EaseInOut))
}

/** [targetValue] eased in and out over [durationMillis] (100 ms by default); see [transitionEaseInOut]. */
@Composable
fun animatedColorState(targetValue: Color, durationMillis: Int = 100): State<Color> =
    transitionEaseInOut(targetValue, durationMillis)
