/*
 * Shows a card that lists family members as a radio list and lets the user pick one and confirm.
 * onCreateView inflates the card, moves it to its shown state, sets the sheet's margins and
 * subscribes to the view model's visible users, and showUserItems rebuilds the list on each
 * emission. Picking a member stores it in selectedUser and enables the action button, whose click
 * navigates on with that member's id. Cancel moves the card to its hidden state, and a transition
 * listener pops the back stack once that state is reached.
 */
package ru.brivarix.safety.family.settings.delete.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import app.debug2.RadioFamilyBuilder
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import app.expandable.buildItems
import app.extensions.ContextUtils
import app.extensions.configureTransitions
import app.extensions.navigateSafely
import app.family.ui.TextHeaderItem
import app.menu.MenuItem2
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import app.navigation3.ResourceIdsGroupV
import app.ui.binding.ActionCardBinding
import app.userview.UserData
import family.users.FamilyUsersViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.DimensionUtils

@StabilityInferred(parameters = 0)
class GoOutFromFamilyFragment : BaseFragment() {

    private val viewModel: FamilyUsersViewModel by viewModel()

    /**
     * Built on first use in onCreateView, so getString runs while the fragment is attached. It is
     * the list's adapter only until showUserItems sets the radio group.
     */
    private val adapter: ExpandableAdapter by lazy {
        ExpandableAdapter {
            addTextItem(
                getString(ResourceIdsGroupV.family_family_delete_to_go_out_from_family_description)
            )
            addIconActionItem(
                getString(ResourceIdsGroupV.family_family_delete_select_other_family)
            )
            addActionItem(
                getString(ResourceIdsGroupV.family_family_delete_create_family)
            )
        }
    }

    private lateinit var binding: ActionCardBinding
    /**
     * Stays null until a picked radio row's id matches a member. onConfirmClicked reads its id.
     */
    private var selectedUser: UserData? = null

    override val screenName: String get() = SCREEN_TAG
    private fun ExpandableBuilder.addTextItem(text: String) {
        addItemFromCreator {
            TextHeaderItem(text)
        }
    }

    /** The members as a radio list; the radio group is its own adapter and keeps one row checked. */
    private fun showUserItems(items: List<UserData>) {
        binding.itemList.adapter = RadioFamilyBuilder.buildRadioGroup(
            requireContext(),
            items,
            RadioFamilyBuilder.getSpacingRes(),
            onSelected = { id ->
                selectedUser = items.find { it.id == id }
                selectedUser?.let {
                    // An id with no matching member sets selectedUser to null and leaves the
                    // button's enabled state as it was.
                    binding.actionButton.isEnabled = true
                }
            }
        )
    }

    private fun ExpandableBuilder.addActionItem(text: String) {
        addItemFromCreator {
            MenuItem2(
                iconRes = null,
                text = text,
                textColorRes = ColorRes2.actionText,
                onClick = {
                },
                false
            )
        }
    }

    private fun ExpandableBuilder.addIconActionItem(text: String) {
        addItemFromCreator {
            MenuItem2(
                iconRes = DrawableRes2.actionIcon,
                text = text,
                textColorRes = ColorRes2.iconActionText,
                onClick = {
                },
                false
            )
        }
    }

    /**
     * Only starts the hide transition. Leaving the screen happens in the completion listener set
     * in onCreateView.
     */
    private fun onCancelClicked(view: View) {
        binding.root.transitionToState(ResourceIds.hiddenState)
    }

    /**
     * Sends selectedUser's id, or null if no member is set.
     */
    private fun onConfirmClicked(view: View) {
        findNavController().navigateSafely(
            FamilyDeleteDirections.actionConfirm(selectedUser?.id, true)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionCardBinding.inflate(inflater, container, false)
        binding.root.transitionToState(ResourceIds.shownState)
        binding.icon.setOnClickListener(::onCancelClicked)

        binding.actionButton.apply {
            // Stays disabled until showUserItems records a matching member.
            isEnabled = false
            setOnClickListener(::onConfirmClicked)
        }

        // Changes only the shown state's constraints and is skipped if that set is null. The
        // bottom margin equals the navigation bar height, so a 48 px bar gives a 48 px bottom
        // margin, with 24 dp on the left and right.
        binding.root.getConstraintSet(ResourceIds.shownState)?.apply {
            val bottomMargin = ContextUtils.getNavigationBarHeight(requireContext())
            setMargin(ResourceIds.sheetContainer, ConstraintSet.BOTTOM, bottomMargin)
            setMargin(ResourceIds.sheetContainer, ConstraintSet.LEFT, DimensionUtils.dpToPx(24))
            setMargin(ResourceIds.sheetContainer, ConstraintSet.RIGHT, DimensionUtils.dpToPx(24))
        }

        binding.itemList.adapter = adapter

        // Each emission's radio group replaces the list's adapter, so a new user list does not
        // stack on top of the old one.
        collectFlow(viewModel.visibleUsers) { items ->
            showUserItems(items)
        }

        // Popping only after the hidden state completes lets the card finish its transition before
        // the fragment leaves the back stack. Other completed states are ignored.
        binding.root.configureTransitions {
            setOnCompleted { _, currentId ->
                if (currentId == ResourceIds.hiddenState) {
                    findNavController().popBackStack()
                }
            }
        }
        return binding.root
    }


    companion object {
        /**
         * Returned by screenName as this screen's identifier.
         */
        private const val SCREEN_TAG = "join_another_family_confirmation_popup"
    }
}
