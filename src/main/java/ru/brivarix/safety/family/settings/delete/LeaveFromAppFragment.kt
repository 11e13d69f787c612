/*
 * Builds a leave-the-app menu screen. It shows a text header, a leave-group action that appears
 * only when the view model reports a group id, and a delete-account item styled as dangerous.
 * Opening and closing run as MotionLayout transitions. onCreateView moves toward the start state,
 * the close button moves toward the finish state, and one completion listener turns those states
 * into enabling recycler layout or popping the back stack. Analytics events fire on screen open
 * and on each action tap.
 */
package ru.brivarix.safety.family.settings.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.ui.binding.MotionRecyclerBinding
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import family.viewmodel.FamilyGroupViewModel
import app.family.ui.TextHeaderItem
import view.applyInsetsListener
import view.updatePaddings
import app.menu.MenuItem2
import motion.transitionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import ui.R

class LeaveFromAppFragment : BaseFragment() {
    private lateinit var binding: MotionRecyclerBinding
    private val settingsViewModel: FamilyGroupViewModel by viewModel()
    private val analyticsTracker: AnalyticsTracker by inject()
    override val screenName: String = "leave_from_app_screen"

    private fun addTextItem(builder: ExpandableBuilder, text: String) {
        builder.addItemFromCreator { TextHeaderItem(text) }
    }

    /**
     * The adapter is built lazily on first access in onCreateView and then kept for the life of
     * this fragment object. So hasGroupId is read once, and the item list does not follow later
     * group changes.
     */
    private val adapter by lazy {
        ExpandableAdapter {
            addTextItem(builder = this, text = getString(R.string.text_sos_settings_leave_text))
            if (settingsViewModel.hasGroupId()) {
                addActionItem(
                    builder = this,
                    icon = R.drawable.ic_leave,
                    text = getString(R.string.section_sos_settings_activation_short_title),
                ) {
                    analyticsTracker.trackGoOut()
                    // The leave destination depends on the view model's answer. True opens the
                    // confirm screen with arguments null and false, and false opens the other
                    // go-out screen.
                    settingsViewModel.observeCanLeaveGroup().observeOperation(onResult = { canGroupLeave ->
                        if (canGroupLeave) {
                            findNavController().navigate(
                                DeleteSettingsDirections.actionConfirmGoOutFromFamily(null, false)
                            )
                        } else {
                            findNavController().navigate(DeleteSettingsDirections.actionGoOutFromFamily())
                        }
                    })
                }
            }
            addDangerItem(
                builder = this,
                icon = R.drawable.ic_delete,
                text = getString(R.string.leave_from_app_delete),
            ) {
                analyticsTracker.trackDeleteAccount()
                findNavController().navigate(DeleteSettingsDirections.actionDeleteAccount())
            }
        }
    }

    /**
     * Builds a MenuItem2 with the action color, the given icon, text and click handler, and the
     * flag true.
     */
    private fun addActionItem(
        builder: ExpandableBuilder,
        @androidx.annotation.DrawableRes icon: Int,
        text: String,
        onClick: () -> Unit,
    ) {
        builder.addItemFromCreator {
            MenuItem2(
                icon,
                text,
                R.color.color_action,
                onClick,
                true,
            )
        }
    }

    /**
     * Matches addActionItem except for the danger color and the extra tint_danger drawable.
     */
    private fun addDangerItem(
        builder: ExpandableBuilder,
        @androidx.annotation.DrawableRes icon: Int,
        text: String,
        onClick: () -> Unit,
    ) {
        builder.addItemFromCreator {
            MenuItem2(
                icon,
                text,
                R.color.color_danger,
                onClick,
                true,
                R.drawable.tint_danger,
            )
        }
    }

    /**
     * Only starts the exit transition. Leaving the screen happens in the completion listener once
     * the finish state is reached.
     */
    private fun onCloseClicked(view: View) {
        binding.root.transitionToState(R.id.finish)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MotionRecyclerBinding.inflate(inflater, container, false)
        // Recycler layout is suppressed below and is only re-enabled when a transition completes
        // in the start state.
        binding.root.transitionToState(R.id.start)
        binding.imageView.setOnClickListener(::onCloseClicked)
        binding.recyclerView.adapter = adapter
        // Pads the list by the bottom system-bar inset so its last items can scroll clear of the
        // navigation bar. The insets are returned unchanged.
        binding.recyclerView.applyInsetsListener { _, insets, _ ->
            val bottom =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            binding.recyclerView.updatePaddings(bottom = bottom)
            insets
        }
        // Layout stays suppressed until the opening transition has completed
        binding.recyclerView.suppressLayout(true)
        binding.root.transitionListener {
            setOnCompleted { _, currentState ->
                if (currentState == R.id.start) {
                    binding.recyclerView.suppressLayout(false)
                } else if (currentState == R.id.finish) {
                    // Popping here rather than in onCloseClicked lets the closing animation finish
                    // before the fragment goes away.
                    findNavController().popBackStack()
                }
            }
        }
        analyticsTracker.trackScreenOpened()
        return binding.root
    }

}
