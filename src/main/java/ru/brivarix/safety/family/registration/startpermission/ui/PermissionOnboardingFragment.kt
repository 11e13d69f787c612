/*
 * Runs a full-screen onboarding flow that shows permission requests one at a time, driven by
 * PermissionViewModel. Content draws a background picture, then renders whatever request the view
 * model currently exposes, choosing a Lottie animation, a picture layout with buttons, or a video
 * by the request's media type. Animation and video invoke the request's action when playback
 * completes, while the picture layout offers a button for it and, when skippable, a skip control.
 * onViewCreated refreshes the requests and watches the status, and navigateNext either advances to
 * another request or leaves the screen.
 */
package ru.brivarix.safety.family.registration.startpermission.ui

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.TextButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import app.extensions.collectStateFlow
import app.extensions.navigateSafely
import app.permission.PermissionViewModel
import app.permission.ui.DefaultNavDirections
import app.permission.ui.PermissionLottieAnimation
import app.permission.ui.PermissionOnboardingSingletons
import app.permission.ui.PermissionVideoPlayer
import app.status.Label
import app.status.Picture
import app.status.PrimaryButton
import design.AppTheme
import image.ImageSourceFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.onboarding.OnboardingMedia
import permission.onboarding.OnboardingPermission
import resources.Drawables
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import text.Text
import theme.MelsafenTheme
import ui.base.VerticalSpacer

class PermissionOnboardingFragment : BaseComposeFragment() {
    /**
     * Built lazily because requireContext only works once the fragment is attached, and only a
     * video request ever touches it; the same player instance is reused across recompositions.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    val viewModel by viewModel<PermissionViewModel>()

    /**
     * Renders the receiver request according to its media type; the receiver's fields (media,
     * request, title, subtitle, skippable, buttonText) are read directly through the extension
     * scope.
     */
    @Composable
    @Suppress("LongMethod")
    private fun OnboardingPermission.NotificationPermission() {
        // The request action may be null, in which case finishing an animation or a video triggers
        // nothing.
        when (val media = media) {
            is OnboardingMedia.ResourceMedia -> PermissionLottieAnimation(
                rawRes = media.resId,
                duration = media.duration,
                speed = media.speed,
                modifier = Modifier.fillMaxSize(),
                onCompletePlayback = { request?.invoke(this@PermissionOnboardingFragment) }
            )
            is OnboardingMedia.PictureMedia -> {
                Column(
                    Modifier
                        .fillMaxSize()
                        .systemBarsPadding()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The skip control calls navigateNext without invoking the request action;
                    // when the request is not skippable, the spacer reserves vertical space in its
                    // place.
                    if (skippable) {
                        TextButton(
                            onClick = ::navigateNext,
                            modifier = Modifier.align(Alignment.End),
                            content = PermissionOnboardingSingletons.onboardingButtonLambda
                        )
                    } else {
                        VerticalSpacer(50.dp)
                    }
                    title?.let {
                        Label(
                            Text.resolve(it),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.headline
                        )
                    }
                    // The spacer sits inside the let, so no gap appears when the subtitle is null.
                    subtitle?.let {
                        Spacer(Modifier.height(20.dp))
                        Label(
                            Text.resolve(it),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.body
                        )
                    }
                    // The optional media size is applied before the padding, and weight(1f) lets
                    // the picture take whatever height remains between the text and the bottom
                    // button.
                    var modifier = Modifier.fillMaxWidth()
                    media.size?.let { modifier = modifier.size(it) }
                    Picture(
                        modifier = modifier
                            .padding(horizontal = 20.dp)
                            .weight(1f),
                        image = media.source
                    )
                    // The action receives the fragment itself, so it can use it to start the
                    // actual permission request.
                    request?.let {
                        PrimaryButton(
                            Modifier.padding(bottom = 10.dp),
                            Text.resolve(buttonText),
                            onClick = { it.invoke(this@PermissionOnboardingFragment) }
                        )
                    }
                }
            }
            is OnboardingMedia.VideoMedia -> PermissionVideoPlayer(
                filePath = media.path,
                duration = media.duration,
                exoPlayer = exoPlayer,
                modifier = Modifier.fillMaxSize(),
                onCompletePlayback = { request?.invoke(this@PermissionOnboardingFragment) }
            )
        }
    }


    @Composable
    override fun Content() {
        MelsafenTheme {
            Surface {
                // Drawn first so that it sits beneath the request content, which Surface stacks on
                // top of it.
                Picture(
                    modifier = Modifier.fillMaxWidth(),
                    image = ImageSourceFactory.fromResource(Drawables.permissionBackground),
                    contentScale = ContentScale.FillHeight
                )
                // While currentRequest is null, only the background is shown.
                viewModel.currentRequest.collectAsState().value?.let {
                    it.NotificationPermission()
                }
                // SideEffect runs after every successful composition, so updatePendingRequests is
                // called on each recomposition, not only once.
                SideEffect {
                    viewModel.updatePendingRequests()
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests are refreshed before status collection starts; a Complete status moves on
        // through navigateNext, and any other status is ignored.
        viewModel.refreshRequests()
        collectStateFlow(viewModel.status) {
            when (it) {
                PermissionViewModel.RequestStatus.Complete -> navigateNext()
                else -> Unit
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * When advanceRequest returns true, the flow stays on this screen with the next request; when
     * it returns false, the fragment leaves through the default next action using navigateSafely.
     */
    fun navigateNext() {
        if (!viewModel.advanceRequest())
            findNavController().navigateSafely(DefaultNavDirections.actionNext())
    }
}
