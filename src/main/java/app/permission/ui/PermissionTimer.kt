/*
 * Shows a countdown label that starts at seconds, drops by one each second while not paused, and
 * calls onComplete once when it reaches zero or below. The onResume and onPause callbacks flip the
 * paused flag; the loop keeps ticking but skips the decrement while paused.
 */
package app.permission.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.status.Label
import theme.AppTheme
import kotlinx.coroutines.delay
import uikit.OnLifecycleEventCallbacks

@Composable
fun PermissionTimer(modifier: Modifier, seconds: Int, onComplete: () -> Unit) {
    // Remembered without a key, so a new seconds value restarts the effect but does not reset the
    // shown number.
    var displaySeconds by remember { mutableIntStateOf(seconds) }
    val isPaused = remember { mutableStateOf(false) }
    Label(
        text = displaySeconds.toString(),
        modifier = modifier,
        color = AppTheme.colors.text,
    )
    OnLifecycleEventCallbacks(
        onResume = {
            isPaused.value = false
        },
        onPause = {
            isPaused.value = true
        }
    )
    // Keyed on the state holder itself, so pausing does not restart the countdown
    LaunchedEffect(seconds, isPaused) {
        while (true) {
            delay(1000)
            if(!isPaused.value) --displaySeconds
            // For seconds = 3 and no pause, three ticks give 2, 1, 0 and then onComplete; a start
            // of 0 or less completes after the first tick, even while paused.
            if (displaySeconds <= 0) {
                onComplete()
                break
            }
        }
    }
}
