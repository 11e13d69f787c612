/*
 * Shows a card payment flow in a bottom sheet and picks its screen from the view model's UI state:
 * a spinner while loading, a success or error page that closes the sheet by navigating up, or a
 * web page for the redirect URL. The web page passes load errors and URL checks back to the view
 * model through showError and handleUrl, which can move the state on. Separately, observeActions
 * listens for Finish events and returns to a fixed destination.
 */
package ru.brivarix.safety.family.premium.card_payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.navigation3.ResourceIds
import app.extensions.collectSharedFlow
import app.status.Label
import app.ui.melsafen.MelsaFenSpinner
import app.ui.melsafen.ModalPage
import app.ui.melsafen.WebViewPage
import app.ui.melsafen.rememberWebViewState
import app.mapui.FeatureToggles
import family.premium.items.SuccessSubscriptionPage
import designsystem.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import page.ErrorPage
import theme.MelsafenTheme
import ui.htmltext.LabelOverflow
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment

internal class CardPaymentDialog : BaseComposeBottomSheetDialogFragment() {

    /**
     * Resolved lazily through Koin and tied to this fragment, so the same view model serves both
     * Content and observeActions.
     */
    private val viewModel: CardPaymentViewModel by viewModel()

    @Composable
    override fun Content() {
        MelsafenTheme {
            ModalPage {
                // collectAsState recomposes on each new uiState, and binding it to state lets the
                // Redirect branch read url through a smart cast.
                when (val state = viewModel.uiState.collectAsState().value) {
                    CardPaymentViewModel.UiState.Loading -> MelsaFenSpinner()
                    CardPaymentViewModel.UiState.Success ->
                        SuccessSubscriptionPage {
                            findNavController().navigateUp()
                        }

                    CardPaymentViewModel.UiState.Error ->
                        ErrorPage {
                            findNavController().navigateUp()
                        }

                    is CardPaymentViewModel.UiState.Redirect -> {
                        // The web view state is created before the empty check so the spinner and
                        // debug overlay below can read isLoading and currentUrl in either branch.
                        val webState = rememberWebViewState(url = state.url)
                        if (state.url.isNotEmpty()) {
                            WebViewPage(
                                modifier = Modifier.fillMaxSize(),
                                state = webState,
                                onError = viewModel::showError,
                                urlFilter = viewModel::handleUrl
                            )
                        } else {
                            // An empty redirect URL draws no page and asks the view model to show
                            // the error instead.
                            viewModel.showError()
                        }

                        // The spinner is drawn after the page in the same ModalPage and shows only
                        // while the web view reports that it is loading.
                        if (webState.isLoading)
                            MelsaFenSpinner()

                        if (FeatureToggles.isDebugEnabled()) {
                            DebugWindow(webState.currentUrl)
                        }
                    }
                }
            }
        }
    }

    // Debug-only overlay with the page currently shown in the web view; tapping it hides it.
    @Composable
    private fun DebugWindow(url: String) {
        if (!FeatureToggles.isDebugEnabled()) return
        Box(contentAlignment = Alignment.TopStart) {
            // isExpanded starts true, and once a tap sets it to false the Column is gone, so there
            // is nothing left to tap to bring it back.
            var isExpanded by remember { mutableStateOf(true) }
            if (isExpanded) Column(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(8.dp)
                    .wrapContentSize()
                    .clickable { isExpanded = !isExpanded },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Label(
                    text = "current url",
                    color = AppTheme.colors.text
                )
                Label(
                    text = url,
                    overflow = LabelOverflow.EllipsisEnd,
                    maxLines = 1
                )
            }
        }
    }

    override fun observeActions() {
        collectSharedFlow(viewModel.events) { action ->
            when (action) {
                CardPaymentViewModel.Event.Finish -> {
                    // With inclusive set to false, this keeps cardPaymentReturnDestination and
                    // removes everything above it, this dialog included, whereas Success and Error
                    // only go up one level.
                    findNavController().popBackStack(ResourceIds.cardPaymentReturnDestination, false)
                }
            }
        }
    }
}
