/*
 * Popup that lists family members as a radio group and, on save, hands the chosen member's id to
 * the activity-scoped FamilyMembersViewModel before closing. Tapping a row records its id, reveals
 * the divider view that serves as the save control, and logs an analytics event. The title view
 * acts as the back control.
 */
package ru.brivarix.safety.family.user.connect.tab

import analytics2.FamilyAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.ScreenListBinding
import family.admin.FamilyMembersViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.expandable.ExpandableAdapter
import ru.brivarix.safety.core.fragment.BaseFragment
import app.debug2.RadioFamilyBuilder

class ChooseNewAdminFragment : BaseFragment() {
    override val screenName: String = "new_admin_popup"

    lateinit var binding: ScreenListBinding
    private val adapter = ExpandableAdapter()
    /**
     * Scoped to the activity, so the id passed to setMemberId stays available to other screens
     * sharing that view model after this popup is popped.
     */
    private val viewModel: FamilyMembersViewModel by activityViewModel()

    /**
     * Null until a row is tapped; while null, save does nothing and the popup stays open.
     */
    private var selectedAdminId: Long? = null
    private val familyAnalytics: FamilyAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScreenListBinding.inflate(inflater, container, false)
        // Each emission rebuilds the list: the radio group comes as its own adapter, which keeps
        // one row checked, and replaces the list's previous one.
        viewModel.loadMembers().observeResult(onResult = { family ->
            binding.listView.adapter =
                RadioFamilyBuilder.buildRadioGroup(requireContext(), family, -1) {
                    selectedAdminId = it
                    binding.dividerView.isVisible = true
                    familyAnalytics.trackSetNewAdminTap()
                }
        })
        binding.titleView.setOnClickListener(::onBackClicked)
        binding.dividerView.setOnClickListener(::onSaveClicked)
        binding.listView.adapter = adapter
        return binding.root
    }

    /**
     * Closing this way leaves the view model untouched, discarding any selection.
     */
    private fun onBackClicked(v: View) {
        findNavController().popBackStack()
        familyAnalytics.trackClosePopupTap()
    }

    private fun onSaveClicked(v: View) {
        val id = selectedAdminId
        if (id != null) {
            viewModel.setMemberId(id)
            findNavController().popBackStack()
        }
    }

}
