/*
 * Bottom-sheet dialog that asks the user to confirm cancelling a card subscription and then shows
 * the result. It reads the view model's state flow and shows one of three screens: the
 * confirmation content, a failure view or a success page. The confirm button calls the view
 * model's cancel, which moves the state from Content(false) to Content(true) and then to Success
 * or Failure. Declining and the failure callback navigate up, while the success page's OK button
 * dismisses the sheet.
 */
package ru.brivarix.safety.family.premium.cancelation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.status.Label
import app.status.Level
import app.status.TextButton
import theme.AppTheme
import melsafen.label.Title
import melsafen.label.TypographySize
import illustrations.Illustrations
import image.ImageSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.family.premium.cancelation.Failure
import page.Page
import page.PageImage
import page.PageSubtitle
import page.PageTitle
import app.status.PrimaryButton
import resources.R
import theme.FamilyTheme
import ui.base.VerticalSpacer
import ui.components.dialog.ModalHeader
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment
import ru.brivarix.safety.family.premium.cancelation.CancelCardSubscriptionViewModel.CancelState

class CancelCardSubscriptionDialog : BaseComposeBottomSheetDialogFragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate; the dialog only reads its state and calls
     * cancel.
     */
    private val viewModel: CancelCardSubscriptionViewModel by viewModel()

    @Composable
    override fun Content() {
        FamilyTheme {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // collectAsState turns the StateFlow into Compose state, so each assignment to
                // state.value in the view model recomposes this column and switches the branch
                // below, starting from Content(false).
                val state by viewModel.state.collectAsState()
                // Placed outside the when, so the header stays on top whichever state is shown.
                ModalHeader()
                // Capturing state into a local val lets the Content branch smart-cast and read
                // isLoading.
                when (val value = state) {
                    is CancelState.Content -> Column(
                        modifier = Modifier.background(AppTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Title(
                            title = stringResource(R.string.family_premium_cancel_confirm_title),
                            modifier = Modifier.Companion.padding(horizontal = 20.dp),
                            size = TypographySize.M
                        )
                        VerticalSpacer(16)
                        Label(
                            text = stringResource(R.string.family_premium_cancel_confirm_message),
                            modifier = Modifier.Companion.padding(horizontal = 20.dp),
                            color = AppTheme.colors.textPrimary
                        )
                        VerticalSpacer(32)
                        TextButton(
                            text = stringResource(R.string.family_premium_cancel_confirm_yes),
                            showProgress = value.isLoading,
                            onClick = viewModel::cancel
                        )
                        VerticalSpacer(16)
                        TextButton(
                            text = stringResource(R.string.family_premium_cancel_confirm_no),
                            onClick = { findNavController().navigateUp() },
                            level = Level.SECONDARY
                        )
                        VerticalSpacer(16)
                    }

                    // This Failure is the composable imported from this package, not
                    // CancelState.Failure; its callback pops back like the decline button.
                    CancelState.Failure -> Failure {
                        findNavController().navigateUp()
                    }

                    CancelState.Success -> {
                        Page(
                            image = { PageImage(with(Illustrations) { ImageSource.successIllustration }) },
                            title = { PageTitle(stringResource(R.string.family_premium_cancel_dismiss_title)) },
                            subtitle = { PageSubtitle(stringResource(R.string.family_premium_cancel_dismiss_description)) },
                            primaryButton = { PrimaryButton(text = stringResource(R.string.text_ok), onClick = { dismiss() }) },
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
