/*
 * Shows a dialog for adding someone to the family and turns each choice into a navigation step.
 * The close image navigates back up, and the feature-phone option opens its add screen directly.
 * The confirm option first reads a boolean flag from the view model, then opens either the
 * add-user or the add-phone screen.
 */
package ru.brivarix.safety.family.settings.delete.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import app.ui.binding.FrameLayoutBinding
import extensions.navigateSafely
import app.navigation2.AdminNavDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import family.users.FamilyUsersViewModel

@StabilityInferred(parameters = 0)
class AddToFamilyAlert : BaseDialogFragment() {

    private val viewModel by viewModel<FamilyUsersViewModel>()

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FrameLayoutBinding

    private fun onCancelClick(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Navigation waits for the flag's result, so a click does not change screens immediately.
     */
    private fun onConfirmClick(view: View) {
        // The result decides whether an existing user or a new phone is added
        observeDialogOperation(viewModel.getConfigFlag()) { isUser ->
            if (isUser) {
                findNavController().navigateSafely(AdminNavDirections.actionAddUser())
            } else {
                findNavController().navigateSafely(AdminNavDirections.actionAddPhone())
            }
        }
    }

    private fun onAddFeaturePhoneClick(view: View) {
        findNavController().navigateSafely(AdminNavDirections.actionAddFeaturephone())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the returned root to the fragment framework.
        binding = FrameLayoutBinding.inflate(inflater, container, false)
        with(binding) {
            imageView.setOnClickListener { onCancelClick(it) }
            secondLayout.setOnClickListener { onConfirmClick(it) }
            firstLayout.setOnClickListener { onAddFeaturePhoneClick(it) }
        }
        return binding.root
    }
}
