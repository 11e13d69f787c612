package ru.brivarix.safety.family.user.connect.tab

import analytics2.FamilyAnalytics
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import confirm.ConfirmTexts
import extensions.navigateSafely
import app.family.FamilyViewModel
import app.family.nav.ConfirmFromLinkDialogFragmentArgs
import app.family.nav.ConnectFamilyDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.BaseConfirmDialogFragment

/**
 * Same flow as ConfirmDialogFragment, but after removing selectedAdminId it joins a family with
 * the code from the navigation arguments.
 */
class ConfirmFromLinkDialogFragment : BaseConfirmDialogFragment() {
    private val analytics: FamilyAnalytics by inject()
    private val codeViewModel by viewModel<FamilyViewModel>()
    /**
     * The code argument is read only inside the removal success callback.
     */
    private val navArgs: ConfirmFromLinkDialogFragmentArgs by navArgs()

    /**
     * Lazy, so getString waits until a context is attached.
     */
    private val title by lazy {
        getString(R.string.submit)
    }

    override fun getNextDirections(): NavDirections {
        analytics.trackSetNewAdminConfirm()
        return ConnectFamilyDirections.actionChooseNewAdmin()
    }

    override fun getSubmitText(): String = title

    override fun getButtonTexts(): ConfirmTexts {
        return ConfirmTexts(
            getString(R.string.confirmTitle),
            getString(R.string.confirmButton),
            getString(R.string.cancelButton)
        )
    }

    override fun onViewInflated() {
        binding.icon.setImageResource(R.drawable.confirmIcon)
    }

    override fun onConfirmed() {
        // Navigates up only when the child back stack is empty; the close event is tracked either
        // way.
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
     * A join error opens the error screen with its description. A join success opens the success
     * screen with the group id, the inviter name and the inviter id as a string, plus the literal
     * "link".
     */
    override fun onSubmit() {
        analytics.trackJoinAnotherFamilyPopupConfirm()
        // The join is chained inside the removal's onSuccess, so a failed removal never attempts
        // it.
        codeViewModel.removeFamilyMember(selectedAdminId).observeWithLoading(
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
                                it.error.getDescription()
                            )
                        )
                    },
                    onSuccess = {
                        findNavController().navigateSafely(
                            ConnectFamilyDirections.actionConnectFamilySuccessful(
                                it.group.groupId,
                                it.group.inviterName,
                                it.group.inviterUserId.toString(),
                                "link"
                            )
                        )
                    }
                )
            }
        )
    }
}
