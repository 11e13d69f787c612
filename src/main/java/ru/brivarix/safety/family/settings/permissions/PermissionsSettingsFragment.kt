/*
 * Shows a settings screen with a header and a list of permission toggles inside a motion layout
 * that slides open on entry and closed on exit. Every resume clears and rebuilds the list from the
 * view model: a title row, the regular permission items, then notification items. A result stream
 * observed from the view model refreshes single rows and may open a confirmation dialog, an info
 * dialog or a decline alert. The list's layout is held back until the expand transition finishes,
 * and the close button runs the collapse transition, whose completion pops the back stack.
 */
package ru.brivarix.safety.family.settings.permissions

import analytics.AnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.MotionRecyclerBinding2
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import app.expandable.buildItems
import extensions.configureTransitions
import extensions.showDialog
import app.family.ui.TextHeaderItem
import model.PermissionModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionToggleAdapter
import app.navigation3.DrawableRes2
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import permissions3.PermissionUiState
import permissions3.PermissionsViewModel

class PermissionsSettingsFragment : BaseFragment() {

    private val permissionsViewModel: PermissionsViewModel by viewModel()
    private lateinit var binding: MotionRecyclerBinding2
    /**
     * Created once per fragment instance rather than per view, so it outlives view recreation;
     * updateItems clears it before refilling, which keeps rows from piling up.
     */
    private val adapter = ExpandableAdapter()

    private val settingAnalytics: AnalyticsTracker by inject()

    private fun addTitleItem(
        expandableBuilder: ExpandableBuilder,
        title: String
    ) {
        expandableBuilder.item { TextHeaderItem(title) }
    }

    private fun addPermissionItem(expandableBuilder: ExpandableBuilder, permission: PermissionModel) {
        expandableBuilder.item { PermissionToggleAdapter(permission) }
    }

    private fun showAcceptDialog(onAccept: () -> Unit) {
        showDialog {
            setTitle(R.string.sss_dialog_link_disconnect_title)
            setMessage(R.string.sss_dialog_disable_action_message)

            setPositiveButton(R.string.common_action_ok) { dialog, _ ->
                dialog.dismiss()
                onAccept()
            }

            setNegativeButton(R.string.common_cancel_action) { dialog, _ ->
                dialog.dismiss()
            }
        }
    }

    /**
     * Runs on every onResume, so the adapter is emptied first; without clear() each return to the
     * screen would append a second copy of all rows.
     */
    private fun updateItems() {
        adapter.clear()

        buildItems {
            addTitleItem(this, getString(R.string.sss_accounts_settings_permissions))

            permissionsViewModel.buildItems().forEach { permission ->
                addPermissionItem(this, permission)
            }

            val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // buildItems() is called a second time here only for its count, which is passed along
            // with a callback that opens the notification policy access settings. For example,
            // with 3 regular items the header sits at position 0, those items at 1 to 3, and the
            // notification rows follow from position 4.
            val notificationPermissionItems = permissionsViewModel.buildNotificationItems(
                notificationManager,
                permissionsViewModel.buildItems().size
            ){
                startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
            }

            notificationPermissionItems.forEach { permission ->
                addPermissionItem(this, permission)
            }

        }.also(adapter::addAll)
    }

    private fun onCloseClicked() {
        binding.motionLayout.transitionToState(R.id.collapsed)
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:" URI with this app's package name, so the system opens this app's own
        // details page.
        val uri: Uri = Uri.fromParts(
            "package",
            requireContext().packageName,
            null
        )
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Here position is already an adapter position, and the caller has shifted it for the header.
     * Cancel rebinds that row without calling onDecline, while OK runs onDecline and then
     * dismisses.
     */
    private fun showDeclineAlert(position: Int, onDecline: () -> Unit) {
        showAlert {
            setIconRes(DrawableRes2.alertIcon)
            setTitle(getString(R.string.sss_dialog_disable_action_message))
            setMessage(getString(R.string.sss_dialog_disable_action_description))

            setPrimaryAction(getString(R.string.common_action_ok)){
                onDecline()
                it.dismiss()
            }
            setSecondaryAction(getString(R.string.common_cancel_action)) {
                adapter.notifyItemChanged(position)
                it.dismiss()
            }

        }
    }

    /**
     * OK only closes the dialog; the negative button closes it and then sends the user to the
     * app's system settings page.
     */
    private fun showMessageDialog(message: String) {
        showDialog {
            setTitle(R.string.sss_dialog_link_disconnect_title)
            setMessage(message)

            setPositiveButton(R.string.common_action_ok) { dialog, _ ->
                dialog.dismiss()
            }

            setNegativeButton(R.string.common_change_action) { dialog, _ ->
                dialog.dismiss()
                openAppSettings()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MotionRecyclerBinding2.inflate(
            inflater, container, false
        )
        binding.headerView.visibility = View.VISIBLE
        // Adapter positions are shifted by one because of the title item
        observe(permissionsViewModel.getResult()) {
            // Every state refreshes its row. ShowTitle also formats the permission title into a
            // message dialog, ShowAcceptAction asks for confirmation before onAccept, and
            // ShowDeclineAction shows the decline alert.
            when (it) {
                is PermissionUiState.ShowMessage -> {
                    adapter.notifyItemChanged(it.value + 1)
                }
                is PermissionUiState.ShowIcon -> {
                    adapter.notifyItemChanged(it.value + 1)
                }
                is PermissionUiState.ShowTitle -> {
                    adapter.notifyItemChanged(it.resId + 1)
                    val body = getString(R.string.sss_dialog_link_disconnect_message, it.titlePermission)
                    showMessageDialog(body)
                }
                is PermissionUiState.ShowAcceptAction -> {
                    adapter.notifyItemChanged(it.resId + 1)
                    showAcceptDialog(it.onAccept)
                }
                is PermissionUiState.ShowDeclineAction -> {
                    adapter.notifyItemChanged(it.resId + 1)
                    // The shifted index is passed on so that the alert's cancel path rebinds the
                    // same row.
                    showDeclineAlert(it.resId + 1, it.onDecline)
                }
            }
        }
        settingAnalytics.trackScreenOpened()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here means the rows reflect any permission change made in the system settings
        // screens this fragment opens.
        updateItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.motionLayout.transitionToState(R.id.expanded)
        binding.imageView.setOnClickListener {
            onCloseClicked()
        }
        binding.recyclerView.adapter = adapter
        binding.button.setOnClickListener { openAppSettings() }
        // Layout stays suppressed while the expand animation runs and is released only when the
        // expanded state completes.
        binding.recyclerView.suppressLayout(true)
        binding.motionLayout.configureTransitions {
            setOnCompleted { _, i ->
                if (i == R.id.expanded) {
                    binding.recyclerView.suppressLayout(false)
                } else if (i == R.id.collapsed) {
                    // Leaving happens only after the collapse transition completes, so the close
                    // animation finishes before navigation.
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Fixed name that identifies this screen to BaseFragment.
     */
    override val screenName: String get() {
        return "profile_settings_permissions_screen"
    }
}
