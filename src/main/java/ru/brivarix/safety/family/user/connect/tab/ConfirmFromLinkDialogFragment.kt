/*
 * Confirms leaving the current family so the user can join the one from an opened link. It works
 * like the code-based confirm dialog but takes the invite code from navigation arguments. On
 * submit it chains two FamilyViewModel calls: removeFamilyMember first, then joinFamilyByCode only
 * after the removal succeeds. Each outcome of the join leads to a result screen. Confirm and
 * cancel only close the dialog and log analytics.
 */
package ru.brivarix.safety.family.user.connect.tab

import analytics2.FamilyAnalytics
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import texts.ConfirmTexts
import extensions.navigateSafely
import app.family.FamilyViewModel
import app.family.nav.ConfirmFromLinkDialogFragmentArgs
import app.family.nav.ConnectFamilyDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.BaseConfirmDialogFragment

class ConfirmFromLinkDialogFragment : BaseConfirmDialogFragment() {
    private val analytics: FamilyAnalytics by inject()
    private val codeViewModel by viewModel<FamilyViewModel>()
    /**
     * The invite code is read from these arguments only inside the removal's success callback,
     * after the user has already been removed.
     */
    private val navArgs: ConfirmFromLinkDialogFragmentArgs by navArgs()

    private val title by lazy {
        getString(R.string.submit)
    }

    /**
     * A getter with no backing field, so the setNewAdminConfirm event is logged on every read.
     */
    override val nextDirections: NavDirections get() {
        analytics.trackSetNewAdminConfirm()
        return ConnectFamilyDirections.actionChooseNewAdmin()
    }

    override val submitText: String get() = title

    override val buttonTexts: ConfirmTexts get() {
        return ConfirmTexts(
            getString(R.string.confirmTitle),
            getString(R.string.confirmButton),
            getString(R.string.cancelButton)
        )
    }

    override fun onViewInflated() {
        dialogBinding.imageView3.setImageResource(R.drawable.confirmIcon)
    }

    /**
     * Navigates up only when the child back stack is empty, and logs the close event either way.
     */
    override fun onConfirmed() {
        if (childFragmentManager.backStackEntryCount == 0) {
            findNavController().navigateUp()
        }
        analytics.trackCloseJoinPopup()
    }

    override fun onCancelled() {
        if (childFragmentManager.backStackEntryCount == 0) {
            findNavController().navigateUp()
        }
        analytics.trackStayInCurrentFamily()
    }

    /**
     * This logs the popup-specific join event, not the one used by the code-entry dialog.
     */
    override fun onSubmit() {
        analytics.trackJoinAnotherFamilyPopupConfirm()
        // If the removal fails, loading is cleared and the error is shown, and no join is tried.
        // If it succeeds, joinFamilyByCode runs with navArgs.code. A failed join opens the error
        // screen with the error's display description. A successful join opens the success screen
        // with the inviter's name, the inviter and group ids converted to strings, and the literal
        // "link".
        codeViewModel.removeFamilyMember(chosenAdminId).observeWithLoading(
            onError = {
                setLoading(false)
                it.showError()
            },
            onSuccess = {
                setLoading(false)
                codeViewModel.joinFamilyByCode(navArgs.code).observeWithLoading(
                    onError = {
                        findNavController().navigateSafely(
                            ConnectFamilyDirections.actionConnectFamilyError(
                                it.display.description
                            )
                        )
                    },
                    onSuccess = {
                        findNavController().navigateSafely(
                            ConnectFamilyDirections.actionConnectFamilySuccessful(
                                it.group.inviterName,
                                it.group.inviterUserId.toString(),
                                it.group.groupId.toString(),
                                "link"
                            )
                        )
                    }
                )
            }
        )
    }
}
