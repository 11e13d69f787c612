/*
 * Shows per-user battery and per-place notification toggles backed by
 * NotificationSettingsViewModel. The view first animates its motion layout to the start state, and
 * only when that finishes does it subscribe to the view model's state, request a load and let the
 * list lay out. Each state moves the layout to a matching motion state: loading, loaded with a
 * rebuilt list, or error with a dialog. Toggle taps are reported to the analytics tracker and sent
 * to the view model as the inverted value. Back taps animate to the back state, and the stack is
 * popped only when that animation completes.
 */
package ru.brivarix.safety.family.settings.notifications

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.ProgressListBinding2
import app.family.ui.TextHeaderItem
import app.family.ui.TextItem
import directions.AddUsersDirections
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import expandable.groupieBuilder
import extensions.navigateSafely
import extensions.transitionListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.notifications.settings.NotificationSettingsViewModel
import app.notifications.settings.SettingsState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.ResourceIds
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ui.items.GroupPlaceItem
import ui.items.UserItem
import app.userview.UserData

class NotificationsSettingsFragment : BaseFragment() {

    private lateinit var binding: ProgressListBinding2

    private val viewModel by viewModel<NotificationSettingsViewModel>()
    /**
     * Despite its name this is the injected AnalyticsTracker, used only for screen-open and
     * toggle-change events.
     */
    private val settingsViewModel by inject<AnalyticsTracker>()

    override val screenName: String = "profile_settings_notifications_screen"

    /**
     * Created with the fragment rather than the view, so it survives view recreation;
     * buildSettingsList clears it before each update.
     */
    private val adapter = ExpandableAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressListBinding2.inflate(inflater, container, false)
        binding.header.isVisible = true
        settingsViewModel.trackScreenOpened()
        return binding.root
    }

    override fun onDestroy() {
        // Removes observers owned by this fragment, the counterpart of the single registration
        // guarded by hasObservers in observeViewModel.
        viewModel.finishEvent.removeObservers(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.motionLayout.transitionToState(ResourceIds.start)

        binding.image.setOnClickListener(this::onBackClicked)

        binding.list.adapter = adapter
        // Keeps the list from laying out during the opening animation; layout is re-enabled once
        // the start state completes.
        binding.list.suppressLayout(true)
        // Data is loaded only after the opening transition has finished
        binding.motionLayout.transitionListener {
            setOnCompleted { _, currentId ->
                when (currentId) {
                    ResourceIds.start -> {
                        observeViewModel()
                        viewModel.loadSettings()
                        binding.list.suppressLayout(false)
                    }

                    ResourceIds.back -> {
                        // Popping waits for the back animation to finish, so the exit transition
                        // plays in full.
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    private fun onBackClicked(v: View) {
        binding.motionLayout.transitionToState(ResourceIds.back)
    }

    private fun observeViewModel() {
        // The flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed.
        viewModel.state.onEach { state ->
            when (state) {
                is SettingsState.Loading -> {
                    binding.motionLayout.transitionToState(ResourceIds.loading)
                }

                is SettingsState.Content -> {
                    buildSettingsList(state.usersBatteryNotificationsSettings, state.placesNotificationsSettings)
                }

                is SettingsState.Error -> {
                    // A duration of 0 jumps straight to the error layout without animating.
                    binding.motionLayout.transitionToState(ResourceIds.errorLayout, 0)
                    state.errorData.showError(ok = {
                        findNavController().popBackStack()
                    })
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each finish event opens the add-users screen.
        // The fragment-scoped observer outlives the view, so it is registered only once.
        if (!viewModel.finishEvent.hasObservers()) {
            viewModel.finishEvent.observe(this) {
                findNavController().navigateSafely(
                    AddUsersDirections.actionAddUsersToFamily(),
                )
            }
        }
    }

    private fun buildSettingsList(
        batteryNotifications: Map<UserData, Boolean>,
        placesNotifications: Map<GroupPlace, Boolean>
    ) {
        // Every Content emission rebuilds the whole list from the two maps rather than patching
        // individual rows.
        binding.motionLayout.transitionToState(ResourceIds.loaded)
        adapter.clear()
        adapter.update(groupieBuilder {
            addHeaderItem(getString(ResourceIdsGroupV.settingsTitle))
            addTextItem(getString(ResourceIdsGroupV.usersSectionTitle))
            batteryNotifications.forEach { (user, isSelected) ->
                addUserToggle(user, isSelected) { id, currentState ->
                    settingsViewModel.trackUserSettingChanged(currentState)
                    // The item reports its state before the tap, so the request is inverted: a row
                    // shown as enabled (true) calls toggleBatterySetting(id, false), while
                    // analytics receives the old value true.
                    viewModel.toggleBatterySetting(id, !currentState)
                }
            }
            // The users title is always added, even for an empty map, whereas an empty places map
            // replaces the places section with a single explanatory text.
            if (placesNotifications.isNotEmpty()) {
                addTextItem(getString(ResourceIdsGroupV.placesSectionTitle))
                placesNotifications.forEach { (place, isSelected) ->
                    addPlaceToggle(place, isSelected) { id, currentState ->
                        settingsViewModel.trackPlaceSettingChanged(currentState)
                        // Same inversion as for users: a disabled place (false) requests true.
                        viewModel.togglePlaceSetting(id, !currentState)
                    }
                }
            } else {
                addTextItem(getString(ResourceIdsGroupV.noPlacesText))
            }
        })
    }

    private fun ExpandableBuilder.addHeaderItem(title: String) {
        item {
            TextHeaderItem(title)
        }
    }

    private fun ExpandableBuilder.addTextItem(title: String) {
        item {
            TextItem(title)
        }
    }

    /**
     * The (Long, Boolean) callback receives an id and the current selection from the item itself;
     * these builders only wire the callback and add one row each.
     */
    private fun ExpandableBuilder.addPlaceToggle(
        place: GroupPlace,
        isSelected: Boolean,
        onToggle: (Long, Boolean) -> Unit
    ) {
        item {
            GroupPlaceItem(
                groupPlace = place,
                selected = isSelected,
                onItemClick = onToggle
            )
        }
    }

    private fun ExpandableBuilder.addUserToggle(
        user: UserData,
        isSelected: Boolean,
        onToggle: (Long, Boolean) -> Unit
    ) {
        item {
            UserItem(
                user = user,
                selected = isSelected,
                onItemClick = onToggle
            )
        }
    }
}
