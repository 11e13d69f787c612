/*
 * Shows a dialog listing the reasons loaded for the id in the navigation arguments. onCreateView
 * inflates the list layout, calls load on the shared view model and makes the leading icon close
 * the dialog. When the load operation delivers its reasons, it fills the list with an
 * ExpandableAdapter holding one TextResItem per reason. The binding is assigned in onCreateView,
 * so the observer and the click handler depend on that call happening first.
 */
package ru.brivarix.safety.family.user.details.warning

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ListItemBinding
import app.expandable.ExpandableAdapter
import view.setGone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import shared.SharedViewModel
import warnings.ConnectResult
import app.ui.family.FamilyViewModel
import app.ui.family.TextResItem

class WarningDetailsFragment : BaseDialogFragment() {

    private val viewModel: FamilyViewModel by viewModel()
    private val navArgs: ConnectResult by navArgs()
    private val sharedViewModel: SharedViewModel by inject()
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListItemBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return makeExpandedOnShow(super.onCreateDialog(savedInstanceState))
    }

    /**
     * The unused view parameter lets this method serve as a click-listener reference; navigateUp
     * leaves this dialog's destination.
     */
    private fun onCloseClick(view: View) {
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container, false)
        sharedViewModel.load()
        binding.leadingIcon.setOnClickListener(::onCloseClick)

        // Each delivered result builds a new adapter, so the list is rebuilt rather than appended
        // to, and an empty reasons list shows no rows.
        observeOperation(viewModel.loadWarnings(navArgs.id)) { reasons ->
            binding.itemList.adapter = ExpandableAdapter {
                reasons.forEach {
                    addItemFromCreator {
                        TextResItem(it)
                    }
                }
            }
        }

        // Hides the divider and trailing icon; only the leading icon gets a click handler.
        with(binding) {
            dividerView.setGone()
            trailingIcon.setGone()
        }
        return binding.root
    }


}
