/*
 * Shows the onboarding list of location and notification permission toggles and moves the user on
 * once they are done. The list is rebuilt from the view model each time the screen resumes.
 * Tapping a row does one of three things: it asks for location after a confirming alert, it opens
 * the notification policy settings, or it passes the refusal to the view model. The view model's
 * events then redraw the affected row and can open dialogs that lead to the app's system settings.
 */
package ru.brivarix.safety.family.registration.startpermission.ui

import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.expandable.ExpandableAdapter
import app.expandable.groupieBuilder
import app.extensions.alert
import app.extensions.navigateSafely
import app.location.tracking.PeriodicStatusSender
import app.permission.PermissionListViewModel
import app.permission.ui.NavigationActions
import app.preferences.UserPreferences
import app.ui.binding.RecyclerListBinding
import family.request.FamilyRequestNotifier
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.onboarding.StartPermissionData
import permissions3.PermissionUiState
import ru.brivarix.resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import settings.permission.ui.PermissionToggleItem
import view.applyInsetsListener
import view.setPaddings

@Suppress("ClassNaming")
class StartPermissionsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: RecyclerListBinding
    private val permissionListViewModel by viewModel<PermissionListViewModel>()
    private val familyRequestNotifier by inject<FamilyRequestNotifier>()
    private val periodicStatusSender by inject<PeriodicStatusSender>()
    private val userPreferences by inject<UserPreferences>()
    override val screenName = "registration_permissions_screen"
    /**
     * Created with the fragment rather than the view, so it outlives view recreation; refreshItems
     * clears it before each fill.
     */
    private val adapter = ExpandableAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding.inflate(inflater)

        // Each event's integer is passed to notifyItemChanged as an adapter position, so that row
        // rebinds and its toggle matches the real permission state again.
        permissionListViewModel.eventsLiveData.observe {
            when (it) {
                is PermissionUiState.ShowTitle -> {
                    adapter.notifyItemChanged(it.resId)
                    // The title dialog names the permission in its message, whereas
                    // ShowAcceptAction shows a generic dialog that goes straight to app settings.
                    val message = getString(R.string.permission_do_you_want_change, it.titlePermission)
                    showMessageDialog(message)
                }

                is PermissionUiState.ShowAcceptAction -> {
                    adapter.notifyItemChanged(it.resId)
                    showOpenSettingsDialog()
                }

                is PermissionUiState.ShowMessage -> {
                    adapter.notifyItemChanged(it.value)
                }

                is PermissionUiState.ShowIcon -> {
                    adapter.notifyItemChanged(it.value)
                }

                else -> {}
            }
        }

        with(binding) {
            dialogList.adapter = adapter
            onBackPress {
                findNavController()
                    .navigateSafely(NavigationActions.actionBack())
            }
            actionButton.setOnClickListener(::onNextClick)
            // The bottom padding equals the system bars inset, so the list and action button stay
            // above the navigation bar; the insets are returned unconsumed.
            root.applyInsetsListener { v, insets, _ ->
                v.setPaddings(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }
        }

        // Runs on every view creation, including when the user navigates back to this screen.
        familyRequestNotifier.notifyDefault()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on resume picks up permissions the user changed in system settings before
        // returning.
        refreshItems()
    }

    private fun showOpenSettingsDialog() {
        alert {
            setTitle(R.string.dialog_title)
            setMessage(R.string.permissions_need)
            setPositiveButton(ru.brivarix.resources.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                openAppSettings()
            }
            setNegativeButton(ru.brivarix.resources.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }
    }

    private fun refreshItems() {
        val startPermissionList = mutableListOf<StartPermissionData>()
        // Location rows come first and notification rows second, and the positions used by the
        // event handlers follow this order.
        startPermissionList.addAll(permissionListViewModel.buildLocationItems())

        val notificationManager = requireContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        startPermissionList.addAll(permissionListViewModel.getNotificationItems(notificationManager))

        // Clearing first keeps rows from being duplicated on each resume.
        adapter.clear()
        adapter.update(
            groupieBuilder {
                startPermissionList.forEach { permission ->
                    item {
                        PermissionToggleItem(permission, familyRequestNotifier, userPreferences) { permission ->
                            if (permission.isGeo) {
                                // The item's position is read when the row is clicked, so the
                                // alert and the view model target the row as currently laid out.
                                showPermissionAlert(this@item.position) {
                                    permissionListViewModel.requestLocation(this@item.position, getString(permission.title))
                                }
                            } else if (permission.isCriticalAlert) {
                                // Critical alerts can only be allowed from the system's
                                // notification policy access screen, so no runtime request is
                                // made.
                                startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                            } else {
                                // Every other permission goes to the view model with its row
                                // position and display title, and it answers through
                                // eventsLiveData.
                                permissionListViewModel.handlePermissionDenied(
                                    this@item.position,
                                    permission.permission,
                                    getString(permission.title)
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The notifications and the status report run before onboarding is marked complete and before
     * navigation leaves this screen.
     */
    private fun onNextClick(view: View) {
        familyRequestNotifier.notifyWithAction()
        periodicStatusSender.reportOnce()
        permissionListViewModel.completeOnboarding()
        findNavController().navigateSafely(NavigationActions.actionNext())
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    private fun showMessageDialog(message: String) {
        alert {
            setTitle(R.string.dialog_title)
            setMessage(message)
            setPositiveButton(ru.brivarix.resources.R.string.waiting) { dialog, _ ->
                dialog.dismiss()
            }
            // In this dialog the negative button leads to settings, while the positive one only
            // closes the dialog.
            setNegativeButton(ru.brivarix.resources.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                openAppSettings()
            }
        }
    }

    private fun showPermissionAlert(position: Int, onAccept: () -> Unit) {
        showAlert {
            setIconRes(R.drawable.ic_permissions)
            setTitle(getString(ru.brivarix.resources.R.string.permissions_need))
            setMessage(getString(ru.brivarix.resources.R.string.permissions_or_lost))

            val primaryAction = getString(ru.brivarix.resources.R.string.waiting)
            action(primaryAction) {
                onAccept()
                dismiss()
            }

            val secondaryAction = getString(ru.brivarix.resources.R.string.cancel)
            secondAction(secondaryAction) {
                // Redraw the item after the request is declined
                adapter.notifyItemChanged(position)
                dismiss()
            }

            // Every way of closing the alert redraws the row, including after the primary action,
            // so a toggle that was flipped but not granted snaps back.
            setOnDismiss {
                adapter.notifyItemChanged(position)
            }
        }
    }
}
