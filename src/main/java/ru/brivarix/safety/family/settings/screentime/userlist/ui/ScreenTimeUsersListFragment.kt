/*
 * Builds the screen-time screen that lists family members, or shows an admin's name when the list
 * is not available to the current user. onCreateView inflates the binding, attaches the shared
 * adapter and starts observing. Each emission of the shared usage flow re-runs
 * observeScreenTimeEnabled, which then hands the users and the current user to UsersStateHandler.
 * UsersStateHandler chooses one of three views. Each list row is built by UserItemBuilder, and its
 * two callbacks either navigate to a user or record analytics, request usage info and show an
 * alert.
 */
package ru.brivarix.safety.family.settings.screentime.userlist.ui

import analytics.screentime.ScreenTimeAnalytics
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.ScreenDetailBinding
import app.expandable.ExpandableAdapter
import app.expandable.ItemPosition
import groupie.groupieBuilder
import view.applyInsetsListener
import view.setPaddings
import items.PlaceGroupItem
import navigation.navigateSafely
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.R
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import screentime.ui.AppUsageViewModel
import family.usage.AppUsageItem
import app.userview.UserData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScreenTimeUsersListFragment : NoBottomBarBaseFragment() {

    override val screenName: String
        get() = "screen_time_main_screen"

    /**
     * Scoped to the hosting activity through Koin, so its data outlives this fragment's view and
     * is shared with other fragments of the same activity.
     */
    private val usersViewModel: AppUsageViewModel by activityViewModel()

    private val controlViewModel: ScreenTimeAnalytics by inject()
    /**
     * Created once per fragment instance and reused across view recreations. Every rebuild clears
     * it first, so rows are never appended twice.
     */
    private val adapter = ExpandableAdapter()

    /**
     * Assigned only in onCreateView. Every helper below reads it, so none may run before that
     * point, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var binding: ScreenDetailBinding

    /**
     * The disabled state hides the list but keeps the label and back image visible. The label is
     * filled with the admin's name.
     */
    private fun showScreenTimeDisabled(adminName: String) {
        binding.run {
            labelView.isVisible = true
            recyclerView.isVisible = false
            imageView.isVisible = true
            labelView.text = getString(R.string.screen_time_disabled_child_info, adminName)
        }
    }

    /**
     * Leaves imageView untouched, so the back image keeps whatever visibility it had before.
     */
    private fun hideUsersList() {
        binding.run {
            labelView.isVisible = false
            recyclerView.isVisible = false
        }
    }

    /**
     * Replaces the adapter contents with one group per user. For example, three users where one
     * reports platform "featurephone" (case ignored) yield two rows. shouldShowRemove is passed
     * through as the row's sharingEnabled flag.
     */
    private fun showUsersList(users: List<UserData>, shouldShowRemove: Boolean) {
        binding.run {
            labelView.isVisible = true
            recyclerView.isVisible = true
            adapter.clear()
            // Feature phones are left out of the list
            users
                .filterNot { it.platform.equals("FeaturePhone", ignoreCase = true) }
                .forEach { user ->
                    adapter.addAll(
                        groupieBuilder {
                            item(
                                UserItemBuilder(
                                    fragment = this@ScreenTimeUsersListFragment,
                                    user = user,
                                    showSecondary = shouldShowRemove
                                )
                            )
                        }
                    )
                }
        }
    }

    /**
     * The system back press and a tap on imageView do the same thing: both pop this screen off the
     * navigation back stack.
     */
    private fun setupClickHandlers() {
        onBackPress {
            findNavController().popBackStack()
        }
        binding.run {
            imageView.setOnClickListener { onBackButtonClick(it) }
        }
    }

    private fun onBackButtonClick(it: View) {
        findNavController().popBackStack()
    }

    /**
     * Clears before attaching so a recreated view starts with an empty list. It then starts one
     * status check straight away, apart from the flow observation.
     */
    private fun setupAdapter() {
        adapter.clear()
        binding.recyclerView.adapter = adapter

        observeScreenTimeEnabled()
    }

    /**
     * Returns true if at least one user has Confirm status. An empty list gives false.
     */
    private fun hasConfirmedUsers(users: List<UserData>) =
        users.any { it.appUsageStatus == AppUsageStatus.Confirm }

    /**
     * Runs in two steps. If hasMultipleApps reports false, the list is hidden. Only on true is
     * findCurrentAppUsage observed, and its result goes to UsersStateHandler.
     */
    private fun observeScreenTimeEnabled() {
        usersViewModel.hasMultipleApps().observeResult(
            onResult = { hasData ->
                if (!hasData) {
                    hideUsersList()
                } else {
                    usersViewModel.findCurrentAppUsage().observeResult(
                        onResult = UsersStateHandler(this)
                    )
                }
            }
        )
    }

    private fun observeUserEvents() {
        // Collection is tied to the view's lifecycle. Every emission re-runs
        // the whole enabled check and list rebuild.
        usersViewModel.getSharedUsageFlow().onEach {
            observeScreenTimeEnabled()
        }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before the setup calls below, because they all touch binding.
        binding = ScreenDetailBinding.inflate(inflater, container, false)

        binding.root.applyInsetsListener(SystemBarsInsetsListener)

        setupAdapter()
        setupClickHandlers()

        observeUserEvents()

        // Runs on every view creation, so going back to this screen records another visit.
        controlViewModel.trackScreenVisible(screenName)

        return binding.root
    }

    /**
     * Acts as the row factory that groupieBuilder calls. The ItemPosition argument is not used,
     * and each call builds a new AppUsageItem.
     */
    private class UserItemBuilder(
        private val fragment: ScreenTimeUsersListFragment,
        private val user: UserData,
        private val showSecondary: Boolean
    ) : (ItemPosition) -> PlaceGroupItem {
        override fun invoke(itemScope: ItemPosition): PlaceGroupItem {
            return AppUsageItem(
                context = fragment.requireContext(),
                icon = user.avatar,
                name = user.name,
                platform = user.platform,
                appUsageSharingStatus = user.appUsageStatus,
                sharingEnabled = showSecondary,
                onClick = NavigateToAppUsageAction(fragment, user),
                onToggleEnable = UserClickAction(fragment, user)
            )
        }
    }

    /**
     * Navigates to the per-user screen, passing the user's id as its argument.
     */
    private class NavigateToAppUsageAction(
        private val fragment: ScreenTimeUsersListFragment,
        private val user: UserData
    ) : () -> Unit {
        override fun invoke() {
            fragment.findNavController().navigateSafely(
                ScreenTimeUsersListFragmentDirections.actionScreenTime(user.id)
            )
        }
    }

    /**
     * Steps on toggle, in order: record the toggle as on, record a permission request, ask the
     * view model to load that member's usage info, then show the alert.
     */
    private class UserClickAction(
        private val fragment: ScreenTimeUsersListFragment,
        private val user: UserData
    ) : () -> Unit {
        override fun invoke() {
            fragment.controlViewModel.trackUserReportToggle(
                screen = fragment.screenName, on = true,
                userId = user.id.toString()
            )
            fragment.controlViewModel.trackPermissionRequest(userId = user.id.toString())
            fragment.usersViewModel.loadUsageInfo(memberId = user.id)
            fragment.showAlert(RemoveAlertConfigurator(fragment, user))
        }

        /**
         * One shared instance is enough because it holds no state. It only dismisses the dialog it
         * is given.
         */
        private object DismissAlertAction : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                dialog.dismiss()
            }
        }

        /**
         * Fills the alert with an icon, a title, a message containing the user's name, and a
         * single button that dismisses the dialog.
         */
        private class RemoveAlertConfigurator(
            private val fragment: ScreenTimeUsersListFragment,
            private val user: UserData
        ) : (AlertConfig) -> Unit {
            override fun invoke(alert: AlertConfig) {
                alert.run {
                    iconRes = R.drawable.screen_time_alert_icon
                    title = fragment.getString(R.string.screen_time_alert_title)
                    message = fragment.getString(R.string.screen_time_alert_message, user.name)
                    action(
                        fragment.getString(R.string.screen_time_alert_button),
                        DismissAlertAction
                    )
                }
            }
        }
    }

    /**
     * For example, an admin sees every other user with sharing enabled. A non-admin in a family
     * with at least one Confirm user sees the others with it disabled. Anyone else sees the
     * disabled message. That last case calls first { it.isAdmin }, which throws
     * NoSuchElementException if no user is an admin.
     */
    private class UsersStateHandler(
        private val fragment: ScreenTimeUsersListFragment
    ) : (Pair<List<UserData>, UserData>) -> Unit {
        override fun invoke(usersState: Pair<List<UserData>, UserData>) {
            val (allUsers, currentUser) = usersState

            // Admins, and members of a family with confirmed users, see the other users;
            // everyone else is shown the admin's name instead
            when {
                currentUser.isAdmin -> {
                    // Removes every entry equal to currentUser, so the viewer never appears in
                    // their own list.
                    fragment.showUsersList(allUsers.filter { it != currentUser }, true)
                }
                fragment.hasConfirmedUsers(users = allUsers) -> {
                    fragment.showUsersList(allUsers.filter { it != currentUser }, false)
                }
                else -> {
                    fragment.showScreenTimeDisabled(
                        adminName = allUsers.first { it.isAdmin }.name
                    )
                }
            }
        }
    }

    /**
     * Applies the system-bar top and bottom insets as view padding. initialState is ignored. The
     * insets are returned as they came, so child views still receive them.
     */
    private object SystemBarsInsetsListener :
        (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
        override fun invoke(
            view: View,
            insets: WindowInsetsCompat,
            initialState: Rect
        ): WindowInsetsCompat {
            view.setPaddings(
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )

            return insets
        }
    }
}
