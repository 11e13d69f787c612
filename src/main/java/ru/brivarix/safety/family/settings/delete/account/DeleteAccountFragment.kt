/*
 * Shows a bottom panel for removing the account, animated by the root motion layout between the
 * shown and hidden states. onCreateView inflates the panel, starts the show transition, sets the
 * panel margins and wires the clicks. Tapping confirmButton animates the panel out, and the
 * transition listener pops the back stack once the hidden state is reached. Tapping divider
 * observes the admin state. Any status other than Complete navigates to the delete confirmation.
 * Complete stops app-usage sharing when the group has usage, and errors appear as a toast.
 */
package ru.brivarix.safety.family.settings.delete.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import app.ui.binding.PanelFooterBinding
import directions.ConfirmDeleteDirections
import errors.ErrorDisplayType
import app.extensions.ContextUtils
import extensions.navigateSafely
import extensions.transitionListener
import groupsettings.DeleteStatus
import app.groupsettings.GroupSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import utils.dpToPx

@StabilityInferred(parameters = 0)
class DeleteAccountFragment() : BaseFragment() {

    private val viewModel by viewModel<GroupSettingsViewModel>()

    override val screenName = "remove_my_account_screen"

    /**
     * Assigned only in onCreateView; the click handlers and the transition listener read it, so
     * they work only after the view exists.
     */
    private lateinit var binding: PanelFooterBinding

    // Animates the panel out; the transition listener closes the screen once it is hidden.
    private fun onBackClicked(view: View) {
        binding.root.transitionToState(R.id.state_hidden)
    }

    private fun onDeleteClicked(view: View) {

        // Captured before observing, so the success callback checks and stops sharing for this
        // group id.
        val familyGroupId = viewModel.familyGroupId

        viewModel.observeAdminState().showResult(
            onFailure = {
                showMessage(it, displayType = ErrorDisplayType.Toast)
            }
        ) {
            // Any status that is not Complete, including intermediate ones, leads to the confirm
            // screen; Complete never navigates from here.
            if (it != DeleteStatus.Complete) {
                findNavController().navigateSafely(ConfirmDeleteDirections.actionConfirmDelete())
            } else {
                if (viewModel.hasAppUsage(familyGroupId)) {
                    AppUsageInfoSharingWorker.stopForUser(
                        requireContext(),
                        familyGroupId,
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PanelFooterBinding.inflate(
            inflater,
            container,
            false
        )
        // The show animation starts as soon as the view is created.
        binding.root.transitionToState(R.id.state_shown)
        binding.confirmButton.setOnClickListener(this::onBackClicked)

        // Margins change only the shown constraint set, and are skipped if it is null. The bottom
        // margin equals the navigation bar height so the panel sits above it, and each side gets
        // 24 dp converted to pixels.
        binding.root.getConstraintSet(R.id.state_shown)?.run {
            setMargin(R.id.panel_content, ConstraintSet.BOTTOM, ContextUtils.getNavigationBarHeight(requireContext()))
            setMargin(R.id.panel_content, ConstraintSet.LEFT, 24.dpToPx)
            setMargin(R.id.panel_content, ConstraintSet.RIGHT, 24.dpToPx)
        }
        binding.divider.setOnClickListener(this::onDeleteClicked)

        // Fires after every finished transition, but only reaching state_hidden pops the screen,
        // so finishing the show animation keeps it open.
        binding.root.transitionListener {
            setOnCompleted { _, currentId ->
                if (currentId == R.id.state_hidden) {
                    findNavController().popBackStack()
                }
            }
        }
        return binding.root
    }

}
