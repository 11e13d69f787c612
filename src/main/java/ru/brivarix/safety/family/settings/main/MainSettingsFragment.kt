/*
 * Renders the profile settings screen as one expandable list driven by ScreenTimeViewModel. The
 * state flow swaps between a progress bar and a freshly built list, while the events flow turns
 * one-off results into an alert, an error or a navigation. Rows log through the two injected
 * trackers before they navigate, and the screen-time and change-stand rows appear only when their
 * flags hold. A confirmation from the activity-scoped YesNoViewModel calls logout on the screen's
 * view model. Both flows are collected in the view lifecycle scope, so collection restarts with
 * each new view.
 */
package ru.brivarix.safety.family.settings.main

import analytics.AnalyticsTracker
import analytics.screentime.ScreenTimeAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import app.expandable.buildItems
import app.extensions.navigateSafely
import viewmodel.YesNoViewModel
import app.family.ui.TextItem
import app.flow.onEachSafe
import app.menu.MenuItem2
import app.screentime.ui2.ScreenTimeEvent
import app.screentime.ui2.ScreenTimeUiState
import app.screentime.ui2.ScreenTimeViewModel
import app.ui.binding.ProgressListBinding
import features.isChangeStandAvailable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import resources.R as Resources
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.empty
import view.applyInsetsListener
import view.setGone
import view.setPaddings
import view.setVisible

class MainSettingsFragment : BaseFragment() {
    private lateinit var binding: ProgressListBinding

    /**
     * Resolved through Koin on first access, which happens in onCreateView on the main thread, so
     * the lazy needs no locking.
     */
    private val settingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ScreenTimeViewModel>()
    }
    /**
     * Scoped to the activity, so this fragment and other destinations of the same activity share
     * one instance.
     */
    private val familyViewModel by activityViewModels<YesNoViewModel>()

    /**
     * Fetched from Koin on first use; SYNCHRONIZED makes that first lookup happen once even if it
     * is reached from another thread.
     */
    private val contactsRepository: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val settingsRepository: ScreenTimeAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Kept as a constant so screenName returns the same tag on every read.
     */
    private val screenTag = "profile_settings_screen"

    private val adapter = ExpandableAdapter()

    override val screenName: String get() = screenTag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ProgressListBinding.inflate(
            inflater,
            container,
            false
        )
        binding.list.adapter = adapter
        // Runs on every view creation, so coming back from the back stack reports the screen
        // again.
        contactsRepository.onScreenCreated()
        // The removal item's yes/no dialog (actionConfirmDialog) confirms through the
        // activity-scoped YesNoViewModel; each confirmation logs out once.
        observe(familyViewModel.confirmed) {
            // Only a confirmation that carries non-null content triggers logout.
            if (it.content != null) {
                settingsViewModel.logout()
            }
        }
        // The system back button and the toolbar arrow both just pop this destination.
        addBackPressedCallback {
            findNavController().navigateUp()
        }
        // Each UI result is handled once; collection stops when the view is destroyed, so no
        // navigation runs against a dead view.
        settingsViewModel.events.onEachSafe {
            when (it) {
                is ScreenTimeUiState.ToggleState -> {
                    // The enabled flag is passed on so the alert's primary button can choose
                    // between two destinations.
                    showAlert(
                        enabled = it.enabled,
                        title = getString(Resources.string.profile_settings_alert_title),
                        message = getString(Resources.string.profile_settings_alert_disable_message),
                    )
                }
                is ScreenTimeUiState.ErrorState -> it.errorData.showError()
                // NoneState and DoneState each lead straight to a fixed destination named by a
                // string resource.
                ScreenTimeUiState.NoneState -> {
                    findNavController().navigateTo(
                        Resources.string.new_device_without_flow
                    )
                }
                ScreenTimeUiState.DoneState -> {
                    findNavController().navigateTo(
                        Resources.string.instructions
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The adapter is cleared before every state, so a RefreshEvent leaves the list empty
        // behind the progress bar, and a ToggleEvent always rebuilds from scratch.
        settingsViewModel.state.onEach {
            adapter.clear()
            when (it) {
                is ScreenTimeEvent.ToggleEvent -> {
                    binding.progress.setGone()
                    binding.list.setVisible()
                    buildSections(it)
                }

                ScreenTimeEvent.RefreshEvent -> {
                    binding.progress.setVisible()
                    binding.list.setGone()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // Bottom system-bar inset pads the list so its last row clears the navigation bar, and the
        // top inset pads the root so the toolbar clears the status bar. The same insets are then
        // handed back.
        binding.root.applyInsetsListener { v, insets, _ ->
            val typeMask: Int =
                WindowInsetsCompat.Type.systemBars()
            val inset = insets.getInsets(typeMask)
            binding.list.setPaddings(bottom = inset.bottom)
            v.setPaddings(top = inset.top)
            insets
        }
    }

    /**
     * Both buttons dismiss before navigating. With enabled = true the primary button goes to
     * main_alt, with false it goes to main. Cancel always goes to alert_secondary.
     */
    private fun showAlert(enabled: Boolean, title: String, message: String) {
        showAlert {
            setTitle(title)
            setMessage(message)
            primaryAction(getString(Resources.string.profile_settings_alert_disable)) {
                dismiss()
                if (enabled) {
                    findNavController().navigateTo(
                        Resources.string.main_alt
                    )
                } else {
                    findNavController().navigateTo(
                        Resources.string.main
                    )
                }
            }
            secondAction(getString(Resources.string.cancel)) {
                dismiss()
                findNavController().navigateTo(
                    Resources.string.alert_secondary
                )
            }
        }
    }

    /**
     * Headers are plain text rows; an empty string gives a blank separator.
     */
    private fun ExpandableBuilder.addHeaderItem(text: String) {
        item { TextItem(text) }
    }

    /**
     * Action, toggle and warning rows differ only in colour.
     */
    private fun ExpandableBuilder.addActionItem(iconRes: Int, text: String, onClick: () -> Unit) {
        item {
            MenuItem2(
                iconRes = iconRes,
                text = text,
                textColorRes = Resources.color.item_action,
                onClick = onClick
            )
        }
    }

    private fun ExpandableBuilder.addToggleItem(iconRes: Int, text: String, onClick: () -> Unit) {
        item {
            MenuItem2(
                iconRes = iconRes,
                text = text,
                textColorRes = Resources.color.item_toggle,
                onClick = onClick
            )
        }
    }

    /**
     * The warning colour marks the change-stand and remove rows.
     */
    private fun ExpandableBuilder.addWarningItem(iconRes: Int, text: String, onClick: () -> Unit) {
        item {
            MenuItem2(
                iconRes = iconRes,
                text = text,
                textColorRes = Resources.color.item_warning,
                onClick = onClick
            )
        }
    }

    /**
     * Rows are added in display order under three titled headers and one blank one. With enabled
     * false and change stand unavailable, that gives 4 headers and 11 rows, 15 items in all. With
     * both true there are 17, the extra two being screen time and change stand.
     */
    private fun buildSections(event: ScreenTimeEvent.ToggleEvent) {
        adapter.update(buildItems {
            addHeaderItem(getString(Resources.string.profile_settings_header))
            addActionItem(
                Resources.drawable.ic_family,
                getString(Resources.string.profile_settings_family)
            ) {
                contactsRepository.trackEditFamilyClick()
                // Each tap logs its analytics event first, so the click is recorded even if
                // navigation does nothing.
                findNavController().navigateSafely(
                    MainDirections.actionEditFamily()
                )
            }
            // The tariffs: the premium screen with the plans on sale.
            addActionItem(Resources.drawable.premium_info_icon, getString(Resources.string.plans)) {
                findNavController().navigateSafely(MainDirections.toPayments())
            }
            // Adding a member opens the choice of a smartphone or a feature phone.
            addActionItem(
                Resources.drawable.ic_add_user,
                getString(Resources.string.profile_settings_add_member)
            ) {
                findNavController().navigateSafely(MainDirections.toAddMember())
            }
            // The screen-time row exists only when the current ToggleEvent reports enabled, so it
            // appears or vanishes on the next state.
            if (event.enabled) {
                addActionItem(
                    Resources.drawable.ic_screen_time,
                    getString(Resources.string.profile_settings_current_usage)
                ) {
                    settingsRepository.trackProfileLinkScreenTimeTap()
                    findNavController().navigateSafely(
                        MainDirections.actionUserListScreenTime()
                    )
                }
            }
            addActionItem(
                Resources.drawable.ic_location,
                getString(Resources.string.profile_settings_visibility)
            ) {
                contactsRepository.trackVisibilityClick()
                findNavController().navigateSafely(
                    MainDirections.actionVisibility()
                )
            }
            // Logs a reset click and asks the view model to refresh. Any RefreshEvent it emits
            // hides the list behind the progress bar until the next ToggleEvent rebuilds it.
            addToggleItem(
                Resources.drawable.ic_turn_off,
                getString(Resources.string.profile_settings_pause_downtimes)
            ) {
                contactsRepository.trackResetClick()
                settingsViewModel.requestRefresh()
            }
            addHeaderItem(getString(Resources.string.profile_settings_header2))
            addActionItem(
                Resources.drawable.ic_edit,
                getString(Resources.string.profile_settings_sounds)
            ) {
                contactsRepository.trackProfileEditClick()
                findNavController().navigateSafely(
                    MainDirections.actionProfileEdit()
                )
            }
            addActionItem(
                Resources.drawable.ic_shield,
                getString(Resources.string.profile_settings_permissions)
            ) {
                contactsRepository.trackPermissionsClick()
                findNavController().navigateSafely(
                    MainDirections.actionPermissions()
                )
            }
            addActionItem(
                Resources.drawable.ic_lock,
                getString(Resources.string.profile_settings_time_limit)
            ) {
                contactsRepository.trackNotificationsClick()
                findNavController().navigateSafely(
                    MainDirections.actionNotifications()
                )
            }
            addHeaderItem(getString(Resources.string.profile_settings_header3))
            addActionItem(
                Resources.drawable.ic_star,
                getString(Resources.string.profile_settings_reports)
            ) {
                contactsRepository.trackHelpClick()
                findNavController().navigateSafely(
                    MainDirections.helpAction()
                )
            }
            addActionItem(
                Resources.drawable.ic_info,
                getString(Resources.string.profile_settings_about)
            ) {
                contactsRepository.trackAboutAppClick()
                findNavController().navigateSafely(
                    MainDirections.aboutAppAction()
                )
            }

            // Checked on every rebuild, so the row follows the flag's current value.
            if (isChangeStandAvailable()) {
                addWarningItem(
                    Resources.drawable.ic_change,
                    getString(Resources.string.profile_settings_connect_new)
                ) {
                    findNavController().navigateSafely(
                        MainDirections.changeStandAction()
                    )
                }
            }
            // The blank header sets the remove row apart from the rows above it.
            addHeaderItem(String.empty())
            addWarningItem(
                Resources.drawable.ic_delete,
                getString(Resources.string.profile_settings_remove_location)
            ) {
                contactsRepository.trackRemoveClick()
                // The dialog gets its message and warning icon as navigation arguments; its answer
                // comes back through familyViewModel rather than through this call.
                findNavController().navigateSafely(
                    MainDirections.actionConfirmDialog(
                        getString(Resources.string.settings_alert_confirm_message),
                        Resources.drawable.ic_warning_mono
                    )
                )
            }
        })
    }
}
