/*
 * Shows a full-screen Compose onboarding made of story pages, where OnboardingViewModel decides
 * which page is current and holds each page's PageState. Content picks the page from the view
 * model's current step, and each page delegates its layout to BaseStory, which plays its Lottie
 * animation only while that page's state is active. Touches and fragment lifecycle events both
 * call pauseCurrentStep and resumeCurrentStep, and the progress toolbar advances the view model.
 * Closing a page navigates with StoriesOnboardingDirections.closeStories, while the final page's
 * button follows a link and drops this fragment from the back stack.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily

import analytics.StoriesAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import apptheme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.ui.legacy.CommonButton
import app.ui.legacy.FullScreenLayout
import app.ui.legacy.LegacyStoriesStatusBar
import components.edgeToEdgeInsets
import designsystem.LocalDimens
import designsystem.LocalTypography
import navigation.StoriesOnboardingDirections
import navutils.navigateSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import onboarding.OnboardingStep
import onboarding.OnboardingViewModel
import selviren.PageState
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Hosts the stories in a ComposeView; every page composable reads and drives the same
 * storiesViewModel, so step changes made anywhere recompose the whole screen.
 */
class StoriesOnboardingFragment : NoBottomBarBaseFragment() {


    override val screenName = "onboarding_stories_screen"

    /**
     * Koin view model tied to this fragment; it is the single source for pages, the current step
     * and pause or resume of that step.
     */
    private val storiesViewModel: OnboardingViewModel by viewModel()

    private val analytics: StoriesAnalytics by inject()

    /**
     * Leaves the stories by navigateSafe with the generated closeStories direction; every page's
     * close icon routes here.
     */
    private fun closeStories() {
        val controller = findNavController()
        val directions = StoriesOnboardingDirections.closeStories()
        controller.navigateSafe(directions)
    }

    /**
     * popUpTo this fragment with inclusive set removes the stories screen itself from the back
     * stack, so Back from the linked screen does not land on the stories again.
     */
    private fun openStoriesExit() {
        val options = navOptions {
            popUpTo(R.id.storiesOnboardingFragment) {
                inclusive = true
            }
        }
        val controller = findNavController()
        val link = getString(R.string.family_onboarding_link)
        navigateByLink(controller, link, options)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun Content() {
        // Root of the story area; the toolbar is placed separately by FullScreenLayout in
        // StoriesScreen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                // holding a finger on the screen pauses the current story
                .motionEventSpy {
                    // motionEventSpy only observes events and does not consume them, so taps still
                    // reach the close icon, the button and the toolbar while the press pauses the
                    // story.
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> storiesViewModel.pauseCurrentStep()
                        MotionEvent.ACTION_UP -> storiesViewModel.resumeCurrentStep()
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxWidth()
            ) {
                // Each OnboardingStep subtype maps to one page composable given that step's state;
                // any other step type renders nothing.
                when (storiesViewModel.getCurrentStep()) {
                    is OnboardingStep.FinalStep -> PushStory(storiesViewModel.getCurrentStep().state)
                    is OnboardingStep.IntroStep -> SafetyStory(storiesViewModel.getCurrentStep().state)
                    is OnboardingStep.SecondStep -> SosStory(storiesViewModel.getCurrentStep().state)
                    is OnboardingStep.ThirdStep -> RoutesStory(storiesViewModel.getCurrentStep().state)
                    else -> {}
                }
            }
        }
    }

    /**
     * Final page: its button records the click in analytics and then opens the exit link instead
     * of advancing.
     */
    @Composable
    fun PushStory(
        state: State<PageState>
    ) {
        BaseStory(
            state = state,
            lottieRes = R.raw.story_push,
            titleRes = R.string.story_push_title,
            descriptionRes = R.string.story_push_description,
            buttonRes = R.string.story_push_button,
            onClose = {
                closeStories()
            },
            onButtonClick = {
                analytics.trackPushButtonClick()
                openStoriesExit()
            }
        )
        // LaunchedEffect keyed on Unit runs once each time this page enters composition, so the
        // shown event is sent once per display, not on every recomposition.
        LaunchedEffect(Unit) {
            analytics.trackPushStoryShown()
        }
    }

    /**
     * Routes page; its button moves the view model to the next step, which swaps the page in
     * Content.
     */
    @Composable
    fun RoutesStory(state: State<PageState>) {
        BaseStory(
            state = state,
            lottieRes = R.raw.story_routes,
            titleRes = R.string.story_routes_title,
            descriptionRes = R.string.story_routes_description,
            buttonRes = R.string.story_next_button,
            onClose = {
                closeStories()
            },
            onButtonClick = {
                storiesViewModel.nextStep()
            }
        )
        LaunchedEffect(Unit) {
            analytics.trackRoutesStoryShown()
        }
    }

    /**
     * Intro page, chosen for OnboardingStep.IntroStep; same layout as the other pages with the
     * safety animation and texts.
     */
    @Composable
    fun SafetyStory(state: State<PageState>) {
        BaseStory(
            state = state,
            lottieRes = R.raw.story_safety,
            titleRes = R.string.story_safety_title,
            descriptionRes = R.string.story_safety_description,
            buttonRes = R.string.story_next_button,
            onClose = {
                closeStories()
            },
            onButtonClick = {
                storiesViewModel.nextStep()
            }
        )
        LaunchedEffect(Unit) {
            analytics.trackSafetyStoryShown()
        }
    }

    /**
     * SOS page, chosen for OnboardingStep.SecondStep; its button advances like the other non-final
     * pages.
     */
    @Composable
    fun SosStory(state: State<PageState>) {
        BaseStory(
            state = state,
            lottieRes = R.raw.story_sos,
            titleRes = R.string.story_sos_title,
            descriptionRes = R.string.story_sos_description,
            buttonRes = R.string.story_next_button,
            onClose = {
                closeStories()
            },
            onButtonClick = {
                storiesViewModel.nextStep()
            }
        )
        LaunchedEffect(Unit) {
            analytics.trackSosStoryShown()
        }
    }

    /**
     * Shared page layout: close icon, animation, title, description and bottom button, all filled
     * from the resource ids and callbacks passed in.
     */
    @Composable
    private fun BaseStory(
        state: State<PageState>,
        @RawRes lottieRes: Int,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes buttonRes: Int,
        onClose: () -> Unit,
        onButtonClick: () -> Unit,
    ) {
        val dimens = LocalDimens.current
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
        // Reading state.value here subscribes this composable to the page state, so pausing or
        // resuming the step recomposes it and toggles the animation.
        val isActive = state.value is PageState.PageStateActive

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = dimens.statusBarHeight()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Arrangement.End in the enclosing Row puts the close icon at the top-right
                // corner.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = getString(R.string.close),
                    modifier = Modifier.clickable { onClose() }
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = dimens.closeIconTop())
                    .height(dimens.closeIconSize())
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // restartOnPlay is false, so when isPlaying flips back to true after a pause the
                // animation continues from its current frame instead of starting over.
                LottieAnimation(
                    composition = composition,
                    isPlaying = isActive,
                    restartOnPlay = false,
                    contentScale = ContentScale.FillWidth
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = getString(titleRes),
                    modifier = Modifier.padding(top = dimens.titleTop()),
                    style = LocalAppTypography.current.headline
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = getString(descriptionRes),
                    modifier = Modifier.padding(top = dimens.descriptionTop()),
                    style = LocalAppTypography.current.body
                )
            }
            // fillMaxHeight takes the height left under the texts, and Bottom alignment then pins
            // the button to the bottom of the page.
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                CommonButton(
                    onClick = { onButtonClick() }
                ) {
                    Text(
                        text = this@StoriesOnboardingFragment.getString(buttonRes),
                        color = LocalAppColors.current.textColor,
                        style = LocalTypography.current.textStyle
                    )
                }
            }
        }
    }

    @Composable
    fun StoriesScreen() {
        // FullScreenLayout receives the progress toolbar and the story content as separate slots;
        // the background, side padding and edge-to-edge insets apply to the whole layout.
        FullScreenLayout(
            toolbar = {
                Toolbar()
            },
            content = {
                Content()
            },
            modifier = Modifier
                .background(LocalAppColors.current.screenBackground)
                .padding(horizontal = 16.dp)
                .edgeToEdgeInsets(true)
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on lifecycleOwner so a new owner gets a fresh observer; onDispose removes it,
        // leaving no observer behind after the composition is disposed.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // Pausing on ON_PAUSE and resuming on ON_RESUME stops the story timer and
                    // animation while the fragment is in the background.
                    Lifecycle.Event.ON_PAUSE -> storiesViewModel.pauseCurrentStep()
                    Lifecycle.Event.ON_RESUME -> storiesViewModel.resumeCurrentStep()
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    @Composable
    fun Toolbar() {
        val dimens = LocalDimens.current
        // One status segment per view model page, each fed by that page's state so segments follow
        // the pages' progress.
        val items = storiesViewModel.pages.map { it.state }
        val spacing = dimens.toolbarSpacing()
        val activeColor = LocalAppColors.current.backgroundColor
        LegacyStoriesStatusBar(
            states = items,
            modifier = Modifier.padding(vertical = dimens.toolbarStart()),
            spacing = spacing,
            color = activeColor,
            onClick = {
                if (it < storiesViewModel.pages.size - 1) {
                    storiesViewModel.nextStep()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so it is torn down
        // when the view is destroyed, for example on the back stack, rather than only when the
        // fragment is.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            // The whole screen is composed inside AppTheme.
            AppTheme {
                StoriesScreen()
            }
        }
    }
}
