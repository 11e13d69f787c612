/*
 * Shows a bottom sheet that lists the payment methods held in PaymentViewModel's content state
 * and, after a row is tapped, routes to the screen for the method the view model reports. A tap
 * only calls onPaymentSelected. Navigation happens later, when the view model emits a
 * PaymentMethod on actionFlow and observeActions maps it to a PremiumDirections action.
 */
package ru.brivarix.safety.family.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import app.extensions.collectSharedFlow
import app.extensions.navigateSafely
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import app.premium.PaymentViewModel
import app.premium.PaymentViewModel.PaymentMethod
import app.premium.nav.PaymentMethodDialogComposables
import app.ui.CellLayout
import app.ui.CellWithImage
import designsystem.AppTheme
import image.ImageSourceFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.payment.domain.Payment
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment
import theme.SafetyTheme
import ui.components.dialog.ModalHeader

class ChoosePaymentMethodDialog : BaseComposeBottomSheetDialogFragment() {

    /**
     * The Content rendering and observeActions both use this one Koin-provided instance, so a
     * selection and the navigation that follows it go through the same view model.
     */
    private val viewModel by viewModel<PaymentViewModel>()

    @Composable
    private fun ChoosePaymentContent(content: PaymentViewModel.PaymentContent) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ModalHeader(
                title = stringResource(ResourceIdsGroupV.choosePaymentMethodTitle)
            )

            Column(
                modifier = Modifier.background(AppTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow the order of content.payments. A Payment subtype other than Beeline,
                // Card or Sbp draws no cell but still adds the 20-unit spacer below it.
                content.payments.forEach { paymentMethod ->
                    when (paymentMethod) {
                        is Payment.Beeline -> CellWithImage(
                            leftTitle = stringResource(ResourceIdsGroupV.beelinePaymentTitle),
                            leftSubtitle = content.phone,
                            leftImage = ImageSourceFactory.fromResource(
                                DrawableRes2.beelinePaymentIcon
                            ),
                            onClick = { viewModel.onPaymentSelected(paymentMethod) },
                            showRadioButton = true
                        )

                        is Payment.Card -> CellLayout(
                            leftTitle = stringResource(ResourceIdsGroupV.cardPaymentTitle),
                            headerAction = PaymentMethodDialogComposables.headerLambda,
                            onClick = { viewModel.onPaymentSelected(paymentMethod) },
                            showRadioButton = true
                        )

                        is Payment.Sbp -> CellLayout(
                            leftTitle = stringResource(ResourceIdsGroupV.sbpPaymentTitle),
                            headerAction = PaymentMethodDialogComposables.actionLambda,
                            onClick = { viewModel.onPaymentSelected(paymentMethod) },
                            showRadioButton = true
                        )

                        else -> {}
                    }
                    ui.base.VerticalSpacer(20)
                }
            }
        }
    }

    @Composable
    override fun Content() {
        SafetyTheme {
            // While the state holds null, only the theme wrapper is composed and the sheet stays
            // empty. The list appears on the first non-null emission.
            viewModel.content.collectAsState().value?.let { content ->
                ChoosePaymentContent(content)
            }
        }
    }

    override fun observeActions() {
        // Each emitted action causes exactly one navigateSafely call with the current
        // NavController. The when has no else branch, so it must cover every PaymentMethod case,
        // and a new case will not compile until it is mapped here.
        collectSharedFlow(viewModel.actionFlow) { action ->
            navigateSafely(
                findNavController(),
                when (action) {
                    // Undefined and Empty both lead to the success screen and differ only in the
                    // flag: Undefined passes false and Empty passes true. The three alias-carrying
                    // cases forward their alias to their own direction.
                    PaymentMethod.Undefined -> PremiumDirections.premiumSuccessAction(false)
                    is PaymentMethod.Beeline -> PremiumDirections.cdpSmsAction(action.alias)
                    is PaymentMethod.Card -> PremiumDirections.cardPaymentAction(action.alias)
                    PaymentMethod.Empty -> PremiumDirections.premiumSuccessAction(true)
                    is PaymentMethod.Sbp -> PremiumDirections.sbpBanksDialogAction(action.alias)
                }
            )
        }
    }
}
