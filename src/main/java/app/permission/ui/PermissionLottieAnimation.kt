/*
 * Plays a raw Lottie resource inside a Box and overlays a PermissionTimer countdown at the bottom
 * centre. Playback is driven by a remembered isPlaying flag, which is set true once the
 * composition has loaded and is toggled by the onResume and onPause callbacks. The timer exists
 * only after loading, and its end, not the animation's end, calls onCompletePlayback.
 */
package app.permission.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.time.Duration
import kotlin.time.DurationUnit
import uikit.OnLifecycleEventCallbacks

@Composable
fun PermissionLottieAnimation(
    modifier: Modifier,
    rawRes: Int,
    duration: Duration,
    speed: Float,
    onCompletePlayback: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Starts false so nothing is asked to play before a composition exists; remember keeps the
        // flag across recompositions.
        var isPlaying by remember { mutableStateOf(false) }
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
        // With restartOnPlay false, setting isPlaying back to true after a pause continues from
        // the current frame instead of rewinding.
        LottieAnimation(
            composition = composition,
            isPlaying = isPlaying,
            restartOnPlay = false,
            speed = speed,
            contentScale = ContentScale.FillWidth
        )
        // Playback and the countdown start once the composition has loaded
        if (composition != null) {
            // Keyed on the composition, so this runs once per loaded composition and runs again
            // only if a different composition replaces it.
            LaunchedEffect(composition) {
                isPlaying = true
            }
            // Whole seconds from duration set the countdown, so speed and the animation's length
            // do not change when onCompletePlayback is called.
            PermissionTimer(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = 20.dp)
                    .align(Alignment.BottomCenter),
                onComplete = onCompletePlayback,
                seconds = duration.toInt(DurationUnit.SECONDS),
            )
        }
        // The same flag serves both callbacks, so pausing stops the animation and resuming
        // continues it.
        OnLifecycleEventCallbacks(
            onResume = {
                isPlaying = true
            },
            onPause = {
                isPlaying = false
            }
        )
    }
}
