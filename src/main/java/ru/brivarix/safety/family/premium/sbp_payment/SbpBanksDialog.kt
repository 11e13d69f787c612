/*
 * Shows a bottom sheet through which the user picks a bank to make a payment, driven by the
 * payment view model's state flow. Content collects that flow and hands it to BanksContent, which
 * draws one screen per PaymentState: the filterable bank list, an error page, a spinner or a
 * success page. Picking a bank opens its link through the view model, and on resume the sheet asks
 * the view model to check the payment once that link has been opened. Every close action in these
 * screens navigates up.
 */
package ru.brivarix.safety.family.premium.sbp_payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import app.ui.melsafen.MelsaFenSpinner
import family.premium.items.SuccessSubscriptionPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.compose.BankList
import ru.brivarix.safety.family.premium.cancelation.Failure as PremiumError
import theme.MelsafenTheme
import ui.components.dialog.ModalHeader
import uikit.OnLifecycleEventCallbacks
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel.PaymentState
import app.ui.theme.AppTheme

class SbpBanksDialog : BaseComposeBottomSheetDialogFragment() {

    /**
     * Koin's viewModel delegate creates the view model lazily on first access and keeps it across
     * recompositions.
     */
    val viewModel: SbpPaymentViewModel by viewModel<SbpPaymentViewModel>()
    @Composable
    private fun BanksContent(state: State<PaymentState>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Binding state.value to s lets the Content branch read s.banks after the smart cast,
            // and reading the State here makes this composable recompose on each new state.
            when (val s = state.value) {
                is PaymentState.Content -> {
                    ModalHeader(
                        title = stringResource(ResourceIdsGroupV.banksTitle),
                        iconBeforeTitle = DrawableRes2.headerIcon
                    ) {
                        findNavController().navigateUp()
                    }
                    // The bank's dboLink is opened with the fragment's context, and the view model
                    // needs that context to start the link.
                    BankList(s.banks, viewModel::filterBanks) {
                        viewModel.openLink(
                            requireContext(),
                            it.dboLink
                        )
                    }
                }

                PaymentState.Error -> {
                    // PremiumError is the imported Failure composable under another name, and its
                    // callback closes the sheet.
                    PremiumError {
                        findNavController().navigateUp()
                    }
                }

                PaymentState.Loading -> {
                    // The header stays visible during loading so the sheet can still be closed
                    // while the spinner fills the rest.
                    ModalHeader(iconBeforeTitle = DrawableRes2.headerIcon) {
                        findNavController().navigateUp()
                    }
                    MelsaFenSpinner(
                        modifier = Modifier.fillMaxSize()
                            .background(AppTheme.colors.background)
                    )
                }

                PaymentState.Success -> {
                    ModalHeader(iconBeforeTitle = DrawableRes2.headerIcon) {
                        findNavController().navigateUp()
                    }
                    SuccessSubscriptionPage { findNavController().navigateUp() }
                }
            }
        }
    }

    @Composable
    override fun Content() {
        MelsafenTheme {
            // collectAsState turns the flow into a Compose State, which is passed down whole
            // rather than as its current value.
            val state = viewModel.getStateFlow().collectAsState()
            BanksContent(state)
            // Back from the bank link: check whether the payment went through
            OnLifecycleEventCallbacks(onResume = {
                if (viewModel.isLinkOpened) viewModel.checkPayment()
            })
        }
    }
}
