/*
 * Shows the family notifications screen as a MotionLayout sheet. Its list is filled from
 * FamilyAlertViewModel state, while a second flow of deeplink results from the same view model
 * drives navigation and opens system settings screens. onCreateView inflates the binding, wires
 * the clicks and the list, then starts both collectors on the view lifecycle scope. The state
 * switches between a loading divider, an empty-content header with a button, an error card with
 * retry, and a list of events grouped by date. Location event rows ask AlertViewModel for an
 * address and then redraw their own row.
 */
package ru.brivarix.safety.family.notifications

import alerts.AlertViewModel
import family.alerts.LocationEventItem
import family.alerts.NotificationAlertItem
import family.alerts.PlaceholderItem
import alerttypes.AlertType
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import deeplink.DeeplinkResult
import deeplink.FamilyAlertUiState
import deeplink.FamilyAlertViewModel
import app.expandable.DateItem
import app.expandable.HeaderElevationController
import expandable.addAll
import extensions.navigateSafely
import extensions.transitionListener
import flows.onEachResult
import helpers.ErrorType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.places.PlaceType
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.user.details.StickyHeadersLinearLayoutManager
import app.family.ui2.DividerItem
import app.family.ui2.InfoCardItem
import utils.DimensionUtils
import view.applyInsetsListener
import view.setPaddings
import app.ui.binding.MotionLottieBinding

internal class NotificationsFragment : BaseFragment() {

    override val screenName: String = "notifications_screen"

    private lateinit var binding: MotionLottieBinding

    private val notificationsViewModel by viewModel<FamilyAlertViewModel>()
    private val placesViewModel by viewModel<AlertViewModel>()

    /**
     * The adapter lives as long as the fragment object, not its view, so every state branch that
     * fills it clears it first to avoid stacking items from earlier emissions.
     */
    private val adapter = HeaderElevationController()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MotionLottieBinding.inflate(inflater, container, false).apply {
            // The sheet starts by moving to the closed state. Reaching R.id.visible, which only
            // the icon click requests here, pops this screen, so the icon works as a close
            // control.
            motionLayout.transitionToState(R.id.closed)
            motionLayout.transitionListener {
                onCompleted { _, id ->
                    if (id == R.id.visible) {
                        findNavController().popBackStack()
                    }
                }
            }
            // Bottom padding is the system bar inset plus 16dp in pixels. For example, a 48 px
            // navigation bar gives 48 plus the pixel size of 16dp, so the last row clears the bar.
            listView.applyInsetsListener { view, insets, _ ->
                view.setPaddings(
                    bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom +
                        DimensionUtils.dpToPx(16)
                )
                insets
            }
            iconImage.setOnClickListener {
                motionLayout.transitionToState(R.id.visible)
            }
            // The button asks for the notification state to be refreshed. Its label comes from the
            // EmptyContent state.
            button.setOnClickListener {
                notificationsViewModel.refreshNotificationState()
            }
            listView.adapter = adapter
            listView.layoutManager = StickyHeadersLinearLayoutManager<HeaderElevationController>(requireContext())
        }

        // The collectors start only after binding is assigned and the adapter is attached, because
        // their handlers touch both and the lateinit binding would throw if read earlier.
        observeState()
        observeNavigation()
        return binding.root
    }

    private fun observeNavigation() {
        notificationsViewModel.alertEvents.onEachResult { deeplinkResult: DeeplinkResult ->
            when (deeplinkResult) {
                is DeeplinkResult.Link -> findNavController().navigateByDeeplink(deeplinkResult.code)
                // Done opens the places screen with zero coordinates and the OTHER place type
                // label.
                DeeplinkResult.Done -> findNavController().navigateSafely(
                    PlacesDirections.actionPlaces(
                        0.0,
                        0.0,
                        PlaceType.OTHER.label
                    )
                )

                // Empty opens the notification policy access settings, and Pending opens this
                // app's details page through a package URI. Both use the same request code so that
                // returning to this screen reloads the alerts.
                DeeplinkResult.Empty -> {
                    startActivityForResult(
                        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
                        SETTINGS_REQUEST_CODE
                    )
                }

                DeeplinkResult.Pending -> {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", context?.packageName, null)
                    }
                    startActivityForResult(intent, SETTINGS_REQUEST_CODE)
                }

                is DeeplinkResult.Error -> deeplinkResult.errorData.showError()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode is checked. resultCode and data are ignored, so any return from the
        // settings screens triggers refreshAlerts.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            notificationsViewModel.refreshAlerts()
        }
    }

    private fun observeState() {
        notificationsViewModel.state
            .onEach { screenState ->
                when (screenState) {
                    // While loading, the list is shown with a single divider as its only item.
                    FamilyAlertUiState.Loading -> {
                        binding.listView.isVisible = true
                        adapter.clear()
                        adapter.add(DividerItem())
                    }

                    is FamilyAlertUiState.EmptyContent -> {
                        // EmptyContent hides the list but does not clear the adapter. The header
                        // views and the button take its place, with the button text taken from the
                        // state.
                        binding.apply {
                            iconImage.isVisible = true
                            headerText.isVisible = true
                            subtitleText.isVisible = true
                            button.text = getString(screenState.buttonText)
                            button.isVisible = true
                            firstDivider.isGone = true
                            listView.isGone = true
                        }
                    }

                    is FamilyAlertUiState.Error -> {
                        // An error replaces all rows with one info card. Its icon is resolved for
                        // ErrorType.Alert, and its retry action reloads the alerts.
                        adapter.clear()
                        adapter.addAll {
                            item {
                                InfoCardItem(
                                    iconRes = screenState.errorData.info.icon.resolve(ErrorType.Alert),
                                    title = screenState.errorData.info.title,
                                    description = screenState.errorData.info.description,
                                    buttonText = getString(R.string.retry)
                                ) {
                                    notificationsViewModel.refreshAlerts()
                                }
                            }
                        }
                    }

                    is FamilyAlertUiState.Content -> showList(screenState)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showList(content: FamilyAlertUiState.Content) {
        binding.apply {
            iconImage.isGone = true
            animationView.isGone = true
            headerText.isGone = true
            subtitleText.isGone = true
            button.isGone = true
            firstDivider.isVisible = true
            listView.isVisible = true
        }
        // The list is rebuilt from scratch on each Content emission. The optional alert banner
        // comes first, followed by the date groups in the map's iteration order.
        adapter.clear()
        adapter.addAll {
            // The banner is added only when alertType is not NONE, and tapping it emits that alert
            // type back to the view model.
            if (content.alertType != AlertType.NONE) {
                item {
                    NotificationAlertItem(requireContext(), content.alertType) {
                        notificationsViewModel.emitAlert(content.alertType)
                    }
                }
            }
            // Each group adds a date header. An empty group adds a placeholder row after it. For
            // example, {today: [], yesterday: [a, b]} produces header, placeholder, header, a, b.
            content.notifications.forEach { notificationGroup ->
                if (notificationGroup.value.isEmpty()) {
                    item { DateItem(notificationGroup.key) }
                    item { PlaceholderItem() }
                } else {
                    item { DateItem(notificationGroup.key) }
                    notificationGroup.value.forEach { notification ->
                        item {
                            // The lateinit var lets the item's own callback refer to the item
                            // itself. This way the address result can locate the row after
                            // construction.
                            lateinit var eventItem: LocationEventItem
                            eventItem = LocationEventItem(requireContext(), notification) { lat, lon ->
                                placesViewModel.loadLocationName(lat, lon).observeResult { address ->
                                    notification.address = address
                                    // The position is looked up when the address arrives rather
                                    // than when the item is built, because rows may have shifted
                                    // in the meantime. The notification object is updated in place
                                    // before only that row is redrawn.
                                    adapter.notifyItemChanged(adapter.getAdapterPosition(eventItem))
                                }
                            }
                            eventItem
                        }
                    }
                }
            }
        }
    }

    private companion object {

        // Request code for the system settings screens; alerts are reloaded on return
        private const val SETTINGS_REQUEST_CODE = 32
    }
}
