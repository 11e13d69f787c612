/*
 * Draws a row of story segment bars, one per page state, each of which fills by animation while
 * active. StoriesProgressBar wraps the caller's index-based callbacks in per-index adapters and
 * passes each segment's current state to StoryProgressIndicator. The indicator chooses a
 * remembered Animatable according to the state kind. For an active segment, a conflated channel
 * fed after each composition launches a ProgressAnimationJob, which animates to 1 over the
 * remaining time and copies its frames into the shared progress state.
 */
package selviren

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import selviren.PageState.CompletedSegment
import selviren.PageState.PageStateActive
import selviren.PageState.PageStatePaused
import selviren.PageState.PageStateProgress
import theme.AppTheme

/**
 * Segments split the row width equally through weight(1f) with 4 dp gaps; an empty states list
 * draws an empty padded row.
 */
@Composable
fun StoriesProgressBar(states: List<State<PageState>>, modifier: Modifier = Modifier, height: Dp = 2.dp, durationMs: Int = 5000, activeColor: Color = AppTheme.colors.accent, inactiveColor: Color = AppTheme.colors.disabled, onProgress: ((Int, Float) -> Unit)? = null, onCompleted: ((Int) -> Unit)? = null) {
    // The caller's modifier is chained after the built-in padding and width, so it adds to them
    // rather than replacing them.
    Row(modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth().then(modifier), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
        states.forEachIndexed { index, pageState ->
            Surface(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Adapters are remembered per callback and index, so stable caller lambdas keep
                // the same adapter across recompositions, while a new lambda gets a new one.
                StoryProgressIndicator(modifier = Modifier.fillMaxWidth(), state = pageState.value, height = height, durationMs = durationMs, activeColor = activeColor, inactiveColor = inactiveColor, onProgress = remember(onProgress, index) {
                    IndexedValueCallback(onProgress, index) }, onCompleted = remember(onCompleted, index) {
                    IndexCallback(onCompleted, index) })
            }
        }
    }
}

/**
 * Progress values are fractions of the track, from 0 (empty) to 1 (full), used directly as the
 * filled bar's width fraction.
 */
@Composable
fun StoryProgressIndicator(modifier: Modifier = Modifier, state: PageState = PageStateProgress(0.0f), height: Dp = 2.dp, durationMs: Int = 5000, shape: Shape = RoundedCornerShape(size = height), activeColor: Color, inactiveColor: Color = activeColor.copy(alpha = 0.24f), onProgress: ((Float) -> Unit)? = null, onCompleted: (() -> Unit)? = null) {
    // Fallback instances; each state branch remembers its own Animatable at its own call site, so
    // switching state kind starts a fresh one.
    var animatable = remember {
        Animatable(0.0f)
    }
    // Holds the last known fraction across state changes; it is written by progress states and by
    // each animation frame, and read when pausing or resuming.
    var progress = remember {
        mutableStateOf(0.0f)
    }
    when (state) {
        is PageStateProgress -> {
            // Keyed on the reported fraction, so a new value jumps the bar there instead of
            // animating toward it.
            animatable = remember(state.progress) {
                Animatable(state.progress)
            }
            progress.value = state.progress
        }
        is CompletedSegment -> {
            // A completed segment is drawn full, with no animation.
            animatable = remember {
                Animatable(1.0f)
            }
        }
        is PageStatePaused -> {
            // Freezes the bar at the last fraction that the animation or a progress state stored.
            animatable = remember {
                Animatable(progress.value)
            }
            // Called on every recomposition while paused, not only once.
            onProgress?.invoke(progress.value)
        }
        is PageStateActive -> {
            animatable = remember {
                Animatable(progress.value)
            }
            // Only the remaining part is timed: at progress 0.4 with 5000 ms, the tween lasts (1 -
            // 0.4) * 5000 = 3000 ms, which keeps the speed constant after a pause.
            var spec = rememberUpdatedState(tween<Float>(durationMillis = ((1.0f - progress.value) * durationMs).toInt(), easing = LinearEasing))
            // Conflated: only the latest animation target is kept
            var channel = remember {
                Channel<Float>(Channel.CONFLATED)
            }
            // Requests the full target after each composition of this branch; the conflated
            // channel and the job's target check absorb the repeats caused by per-frame
            // recomposition.
            SideEffect {
                channel.trySend(1.0f)
            }
            // Keyed on the remembered channel, so the loop starts once on entering this branch;
            // leaving it cancels the loop and the animations it launched.
            LaunchedEffect(channel) {
                for (value in channel) {
                    var target = value
                    // Takes any newer value that arrived meanwhile, so the latest target wins.
                    channel.tryReceive().getOrNull()?.let {
                        target = it
                    }
                    // Launched separately so the loop keeps receiving; a newer animateTo on the
                    // same Animatable cancels the running one.
                    launch {
                        ProgressAnimationJob(target, animatable, onCompleted, spec, progress).run()
                    }
                }
            }
        }
        else -> {}
    }
    Box(modifier = Modifier.background(inactiveColor, shape).height(height).fillMaxWidth().then(modifier)) {
        // Reading animatable.value here redraws the filled part on each frame.
        Box(modifier = Modifier.fillMaxWidth(animatable.value).height(height).background(activeColor, shape))
    }
}

/**
 * Reads the latest remembered spec at the moment a job starts animating.
 */
internal fun State<TweenSpec<Float>>.spec(): TweenSpec<Float> {
    return value
}
