/*
 * Asks the user to confirm leaving the current family to join another by code. It feeds texts, an
 * icon and a next destination to BaseConfirmDialogFragment. On submit it calls removeFamilyMember
 * on FamilyViewModel and, on success, opens the connect-by-code screen. Confirm and cancel both
 * close the dialog the same way but log different analytics events.
 */
package ru.brivarix.safety.family.user.connect.tab

import analytics2.FamilyAnalytics
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import texts.ConfirmTexts
import extensions.navigateSafely
import app.family.FamilyViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.BaseConfirmDialogFragment

class ConfirmDialogFragment : BaseConfirmDialogFragment() {
    private val analytics: FamilyAnalytics by inject()
    private val codeViewModel by viewModel<FamilyViewModel>()

    /**
     * Resolved once on first read and reused after that, so it must not be read before the
     * fragment is attached, when getString would fail.
     */
    private val title by lazy {
        getString(R.string.submit)
    }

    /**
     * This is a getter with no backing field, so the setNewAdminConfirm event is logged every time
     * the property is read, not just once.
     */
    override val nextDirections: NavDirections get() {
        analytics.trackSetNewAdminConfirm()
        return ConnectTabDirections.actionChooseNewAdmin()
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

    override fun onConfirmed() {
        // Navigates up only when no child fragments are on the back stack. The analytics event
        // below is logged either way.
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
     * The error path clears loading and shows the error, leaving the dialog open. The success path
     * clears loading before navigating.
     */
    override fun onSubmit() {
        analytics.trackJoinAnotherFamilyConfirm()
        codeViewModel.removeFamilyMember(chosenAdminId).observeWithLoading(
            onError = {
                setLoading(false)
                it.showError()
            },
            onSuccess = {
                setLoading(false)
                findNavController().navigateSafely(
                    ConnectTabDirections.actionConnectByCode()
                )
            }
        )
    }
}
