/*
 * Shows the family's members as a list, lets an admin remove anyone but themselves after a
 * confirmation alert, and sends the add-member control to one of three destinations. The member
 * list comes from collecting editFamilyResult on FamilyUsersViewModel, and each result clears and
 * refills the adapter. Deletion goes through FamilyRefreshViewModel, shows the loading state while
 * it runs, and reloads the list in its last callback.
 */
package ru.brivarix.safety.family.settings.delete.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.ListScreenBinding
import display.ErrorDisplayType
import extensions.navigateSafely
import app.family.FamilyRefreshViewModel
import family.users.FamilyUsersViewModel
import family.users.MemberAction
import view.applyInsetsListener
import view.setPaddings
import app.expandable.ExpandableAdapter
import listbuilder.groupieBuilder
import app.navigation2.MainNavActions
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import app.userdata.ui.UserDataItem

/**
 * Управление семьей
 */
class EditFamilyFragment : NoBottomBarBaseFragment() {

    /**
     * Assigned only in onCreateView, so setLoading must not run before the view exists.
     */
    private lateinit var binding: ListScreenBinding

    /**
     * Built with the fragment rather than the view, so a recreated view reattaches the same
     * adapter.
     */
    private val membersAdapter: ExpandableAdapter = ExpandableAdapter()

    private val familyViewModel by viewModel<FamilyRefreshViewModel>()
    private val managerViewModel by viewModel<FamilyUsersViewModel>()

    override val screenName: String = "family_manage_screen"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the load in onCreate is possible because the result callback only touches the
        // adapter, never the binding.
        loadMembers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ListScreenBinding.inflate(inflater, container, false)

        // The system bar insets become top and bottom padding on the root, and the insets are
        // returned unconsumed.
        binding.root.applyInsetsListener { view, insets, _ ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).also { systemBarsInsets ->
                view.setPaddings(top = systemBarsInsets.top, bottom = systemBarsInsets.bottom)
            }
            insets
        }

        // These method references need a View parameter, which is why both handlers take one they
        // ignore.
        binding.closeIcon.setOnClickListener(::navigateBack)
        binding.contentLayout.setOnClickListener(::onAddMemberClicked)

        binding.recyclerView.adapter = membersAdapter

        return binding.root
    }

    private fun deleteMember(id: Long) {
        // The first callback shows loading, the second shows any error as an alert, and the last
        // hides loading and reloads the members.
        familyViewModel.refreshGroupFamily(id).execute({
            setLoading(true)
        }, {
            it.showError(ErrorDisplayType.Alert)
        }, {
            setLoading(false)
            loadMembers()
        })
    }

    private fun loadMembers() {
        managerViewModel.editFamilyResult
            .collectResult(onError = { it.showError() }) { family ->
                membersAdapter.clear()
                membersAdapter.update(
                    groupieBuilder {
                        family.users.forEach { user ->
                            item {
                                // For example, an admin sees a remove action on every other
                                // member's row but null on their own, and a non-admin gets null on
                                // all rows.
                                val removeMember: (() -> Unit)? = if (family.isAdmin && user.isMe.not()) {
                                    {
                                        showAlert {
                                            setIconRes(DrawableRes2.drawableUpperQ)
                                            setTitle(getString(ResourceIdsGroupV.deleteMemberTitle, user.name))
                                            action(getString(ResourceIdsGroupV.deleteMemberConfirm)) {
                                                // The delete request starts before the alert is
                                                // dismissed.
                                                deleteMember(user.id)
                                                dismiss()
                                            }
                                            secondAction(getString(ResourceIdsGroupV.cancel)) {
                                                dismiss()
                                            }
                                        }
                                    }
                                } else {
                                    null
                                }
                                UserDataItem(user, removeMember)
                            }
                        }
                    }
                )
            }
    }

    private fun setLoading(loading: Boolean) {
        // The add-member control is disabled during deletion so navigation can't start
        // mid-request.
        binding.contentLayout.isEnabled = !loading
        binding.loadingView.isVisible = loading
    }

    private fun navigateBack(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()
    }

    private fun onAddMemberClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Each tap collects phoneActionState again, and the emitted MemberAction picks the
        // destination.
        managerViewModel.phoneActionState
            .collectResult { action ->
                when (action) {
                    MemberAction.SHOW_ACTIONS -> findNavController().navigateSafely(MainNavActions.actionAddContact())
                    MemberAction.ADD_PHONE_OLD -> findNavController().navigateSafely(MainNavActions.actionAddPhone())
                    MemberAction.ADD_PHONE_NEW -> findNavController().navigateSafely(MainNavActions.actionAddUser())
                }
            }
    }
}
