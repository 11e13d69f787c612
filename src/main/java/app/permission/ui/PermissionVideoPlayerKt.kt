/*
 * Plays the file at filePath in a Compose screen through a caller-supplied ExoPlayer. A
 * LaunchedEffect keyed on the player and path configures the player once, and an embedded
 * PlayerView without controls shows it. A fading overlay stays up until the player first reports
 * ready. A PermissionTimer, given the duration in whole seconds, calls onCompletePlayback.
 * Lifecycle callbacks save the position on pause, seek back and resume, and release the player on
 * dispose.
 */
package app.permission.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlin.time.Duration
import kotlin.time.DurationUnit
import uikit.OnLifecycleEventCallbacks

@Composable
fun PermissionVideoPlayer(
    modifier: Modifier,
    exoPlayer: ExoPlayer,
    filePath: String,
    duration: Duration,
    onCompletePlayback: () -> Unit
) {
    // Only the ready listener writes this. Nothing here sets it back to true, so a later change of
    // file does not bring the overlay back.
    val (isPlayerLoading, setPlayerLoading) = remember { mutableStateOf(true) }
    // Playback position saved when the screen goes to the background
    val seekTimeFromBackground = remember { mutableLongStateOf(0) }

    Box(modifier = modifier) {
        val context = LocalContext.current

        // Set up once per player and file, not on every recomposition.
        LaunchedEffect(exoPlayer, filePath) {
            exoPlayer.setMediaItem(MediaItem.fromUri(filePath))
            exoPlayer.playWhenReady = true
            exoPlayer.prepare()
            exoPlayer.repeatMode = Player.REPEAT_MODE_OFF

            exoPlayer.addReadyListener { setPlayerLoading(false) }
        }


        AndroidView(
            factory = {
                PlayerView(context).apply {
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    player = exoPlayer
                }
            }
        )

        // Shown until the player reports it is ready
        AnimatedVisibility(
            isPlayerLoading,
            enter = fadeIn(),
            exit = fadeOut(),
            content = PermissionVideoSingletons.videoPlayerLambda
        )

        PermissionTimer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .align(Alignment.BottomCenter),
            seconds = duration.toInt(DurationUnit.SECONDS),
            onComplete = { onCompletePlayback() }
        )

        // The saved position is remembered state, so it survives recomposition but not leaving the
        // composition. Releasing on dispose means the caller's ExoPlayer cannot play again after
        // this screen goes away.
        OnLifecycleEventCallbacks(
            onResume = {
                exoPlayer.seekTo(seekTimeFromBackground.longValue)
                exoPlayer.playWhenReady = true
            },
            onPause = {
                seekTimeFromBackground.longValue = exoPlayer.currentPosition
                exoPlayer.playWhenReady = false
                exoPlayer.pause()
            },
            onDispose = {
                exoPlayer.release()
            }
        )


    }
}

/**
 * Fires on every change into STATE_READY, for example after a seek or rebuffering. The listener is
 * never removed, so it stays attached for the player's life.
 */
private fun ExoPlayer.addReadyListener(onPlaybackReady: () -> Unit) {
    this.addListener(object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                onPlaybackReady()
            }
        }
    })
}
