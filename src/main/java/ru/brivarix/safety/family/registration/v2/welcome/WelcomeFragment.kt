/*
 * Shows a story-style welcome screen: one full-screen ExoPlayer plays a video for each story step,
 * with progress bars, a skip button, a title and a next button on top. The view model's state
 * drives the display. ContentState takes the file path and paused flag from StoryUiState.Content
 * and hands them to VideoPlayer, which loads, pauses or plays the shared player. Touches and
 * button taps go back to the view model, and its CloseFlow event opens phone entry.
 * subscribeToState sends unverified users to phone entry, resumes the story after the splash for
 * verified ones, and sends invite deep links with an inviter to the inviter screen.
 */
package ru.brivarix.safety.family.registration.v2.welcome

import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import buttons.BeelineButton
import buttons.SkipButton
import deeplink2.DeepLinkHandler
import designsystem.BeeTheme
import flows.collectActions
import navigation.navigateSafely
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences.UserPreferences
import progress.MultiProgress
import resources.R
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import app.flow.StoryUiState
import app.flow.StoryViewModel
import app.flow.FlowAction as WelcomeActions
import app.viewmodel.Action
import ru.brivarix.safety.family.splash.SplashFragment
import uikit.debounceClickable
import androidx.compose.material.Scaffold
import ui.base.VerticalSpacer as VerticalSpace
import strings.empty
import strings.toStringOrEmpty
import texts.Description
import melsafen.label.TypographySize
import theme.BeelineTheme
import uitext.UiText

class WelcomeFragment : BaseComposeFragment() {

    private val welcomeViewModel: StoryViewModel by viewModel()

    private val sessionStore: UserPreferences by inject()

    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Built lazily because requireContext only works once the fragment is attached. This one
     * instance is shared by every recomposition of VideoPlayer and by its PlayerView.
     */
    private val player by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    /**
     * Only CloseFlow leads anywhere, to the phone entry screen. Every other action from the view
     * model is ignored.
     */
    private fun onAction(action: Action) {
        when (action) {
            is WelcomeActions.CloseFlow -> findNavController().navigateSafely(
                WelcomeDirections.actionEnterPhone(),
            )
            else -> Unit
        }
    }

    /**
     * Draws nothing unless the state is StoryUiState.Content. For any other state the screen stays
     * blank inside the surface.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun ContentState() {
        val state by welcomeViewModel.state.collectAsState()
        val currentFilePath = remember { mutableStateOf(String.empty()) }
        (state as? StoryUiState.Content)?.let { model ->
            currentFilePath.value = model.filePath
            // Children of the Box are stacked in order, so the video comes first and both columns
            // draw over it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    // Holding a finger on the screen pauses the story, releasing it resumes
                    .motionEventSpy {
                        // motionEventSpy only watches events and does not consume them, so the
                        // skip and next buttons inside the Box still get their taps.
                        when (it.action) {
                            MotionEvent.ACTION_DOWN -> welcomeViewModel.pause()
                            MotionEvent.ACTION_UP -> welcomeViewModel.resume()
                        }
                    },
            ) {
                // Every recomposition passes the latest path and paused flag, and VideoPlayer
                // reconciles the shared player with them.
                VideoPlayer(model.filePath, model.paused)
                Column(
                    modifier = Modifier
                        .windowInsetsPadding(
                            WindowInsets.statusBars,
                        )
                        .padding(horizontal = 20.dp)
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiProgress(model.states) {
                        welcomeViewModel.advance()
                    }
                    SkipButton(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .align(Alignment.End)
                            .debounceClickable(true, null, null, 500L) {
                                welcomeViewModel.skip()
                            },
                        text = UiText.Resource(R.string.welcome_skip_button_text),
                    )
                }
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .windowInsetsPadding(
                            WindowInsets.navigationBars,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Description(
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        text = model.title,
                        typography = TypographySize.L,
                    )
                    VerticalSpace(24)
                    BeelineButton(
                        text = model.buttonText,
                    ) {
                        welcomeViewModel.next()
                    }
                    VerticalSpace(20)
                }
            }
        }
    }

    /**
     * Nests theme, scaffold and a surface padded for the navigation bar around the story content.
     */
    @Composable
    override fun Content() {
        BeelineTheme {
            Scaffold {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    color = BeeTheme.colors.body,
                    contentColor = BeeTheme.colors.textBody,
                ) {
                    ContentState()
                }
            }
        }
    }

    /**
     * Release comes after super, and the player cannot be used again after it. So the player lives
     * exactly as long as this fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun subscribeToState() {
        super.subscribeToState()
        collectActions(welcomeViewModel.events, ::onAction)
        // Back does not pop the navigation stack here; it finishes the whole activity. Setting
        // isEnabled to true keeps the callback active.
        addBackPressedCallback {
            activity?.finish()
            isEnabled = true
        }
        // Unverified users are sent on right away, and the story is never resumed for them.
        if (sessionStore.isVerified().not()) {
            findNavController().navigateSafely(
                WelcomeDirections.actionEnterPhone(),
            )
        } else {
            // For verified users the story is not started until the splash controller reports it
            // has finished.
            SplashFragment.controller.doOnFinish {
                welcomeViewModel.requestResume()
                welcomeViewModel.resume()
            }
        }
        observe(deepLinkHandler.invites) {
            // Navigation only happens when advanceTo(0) returns true and the invite's flow has an
            // inviter. Otherwise the invite is ignored here.
            if (it.advanceTo(0)) {
                it.flow.inviter?.let { inviter ->
                    findNavController().navigateSafely(
                        WelcomeDirections.actionInviter(
                            inviter.name,
                            inviter.avatar,
                            inviter.inviterLatitude,
                            inviter.inviterLongitude,
                        )
                    )
                }
            }
        }
    }

    @Composable
    fun VideoPlayer(filePath: String, isPaused: Boolean) {
        val context = LocalContext.current
        val lifecycle = LocalLifecycleOwner.current
        val state = rememberUpdatedState(lifecycle)
        // URI of the item the player holds now, or an empty string when it holds none. On the
        // first composition any non-empty filePath differs from it, so the file is loaded.
        val item = player.currentMediaItem
            ?.localConfiguration
            ?.uri
            .toStringOrEmpty()
        // A new file is loaded only when it differs from the one already playing
        if (item != filePath) {
            player.setMediaItem(MediaItem.fromUri(filePath))
            player.playWhenReady = !isPaused
            // Repeat is off, so a clip plays once and stops in STATE_ENDED, which the ON_RESUME
            // handler below checks for.
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.prepare()
        } else if (isPaused) {
            player.pause()
        } else {
            player.play()
        }

        // The factory runs once, and the PlayerView keeps a reference to the fragment's shared
        // player.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                PlayerView(context).apply {
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    player = this@WelcomeFragment.player
                    setShutterBackgroundColor(
                        ContextCompat.getColor(context, R.color.background)
                    )
                }
            },
            update = {
                if (item != filePath) {
                    it.player = player
                }
            },
        )

        // With a constant key, the observer is registered once when VideoPlayer enters composition
        // and is not registered again on recomposition.
        DisposableEffect(key1 = true) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // After a clip has ended, it is rewound to the start so that resuming
                        // plays it again instead of staying on the last frame.
                        if (player.playbackState == Player.STATE_ENDED)
                            player.seekTo(0)
                        welcomeViewModel.resume()
                    }

                    // The player is not touched here. It is paused only when a later recomposition
                    // passes isPaused as true.
                    Lifecycle.Event.ON_PAUSE -> {
                        welcomeViewModel.pause()
                    }

                    else -> {

                    }
                }
            }
            // Read through the rememberUpdatedState holder when the effect starts, so the observer
            // is added to the lifecycle owner current at that moment.
            val ownerLifecycle = state.value.lifecycle
            ownerLifecycle.addObserver(observer)
            // Removing the observer when VideoPlayer leaves composition stops lifecycle events
            // from reaching the view model after that.
            onDispose { ownerLifecycle.removeObserver(observer) }
        }
    }
}
