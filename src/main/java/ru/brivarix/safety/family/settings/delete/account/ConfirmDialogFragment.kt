/*
 * Shows the account-deletion confirmation dialog on top of BaseConfirmDialogFragment, supplying
 * its image, heading, description, button texts, submit label and next navigation target as
 * overrides. On submit it records a screen view and loads the profile for chosenAdminId. A failure
 * is shown as a message. On success, app-usage sharing for the family group is stopped if the view
 * model reports usage info for it.
 */
package ru.brivarix.safety.family.settings.delete.account

import analytics.AnalyticsTracker
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import texts.ConfirmTexts
import directions.ChooseAdminDirections
import app.profile.ui.FamilySettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.BaseConfirmDialogFragment
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker

@StabilityInferred(parameters = 0)
class ConfirmDialogFragment() : BaseConfirmDialogFragment() {

    private val viewModel by viewModel<FamilySettingsViewModel>()

    private val analytics by inject<AnalyticsTracker>()

    /**
     * Resolved once, on the first read of submitText, so the fragment must already be attached to
     * a context at that point.
     */
    private val title by lazy {
        getString(R.string.delete_account_submit)
    }

    /**
     * Each read builds a fresh direction that leads to choosing a new admin.
     */
    override val nextDirections: NavDirections get() {
        return ChooseAdminDirections.actionChooseNewAdmin()
    }

    override val submitText: String get() {
        return title
    }

    /**
     * The same confirm-action string fills both the second and third arguments.
     */
    override val buttonTexts: ConfirmTexts get() {
        return ConfirmTexts(
            getString(R.string.delete_account_confirm_text),
            getString(R.string.delete_account_confirm_action),
            getString(R.string.delete_account_confirm_action),
        )
    }

    override fun onViewInflated() {
        dialogBinding.imageView3.setImageResource(R.drawable.ic_delete_account)
        dialogBinding.textView6.text = getString(R.string.delete_account_dialog_title)
        dialogBinding.textView4.text = getString(R.string.delete_account_dialog_description)
    }

    override fun onConfirmed() {

    }

    override fun onCancelled() {

    }

    override fun onSubmit() {

        // The id is captured before the load starts, so the success callback uses the group
        // current at the tap.
        val familyGroupId = viewModel.groupId

        analytics.screenView("remove_my_account_screen")
        viewModel.loadProfile(chosenAdminId).showResult(
            onFailure = {
                showMessage(it)
            }
        ) {
            // The worker is stopped only when usage info exists for that group; otherwise the
            // success branch does nothing.
            if (viewModel.hasAppUsageInfo(familyGroupId)) {
                AppUsageInfoSharingWorker.stopForUser(
                    requireContext(),
                    familyGroupId,
                )
            }
        }
    }
}
