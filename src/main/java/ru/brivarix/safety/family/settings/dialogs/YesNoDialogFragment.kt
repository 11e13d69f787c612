/*
 * Shows a full-screen confirmation dialog whose message text and image come from navigation
 * arguments. The action button dismisses the dialog and then reports confirmation through a view
 * model scoped to the hosting activity, so code in that activity holding the same view model can
 * react to it. Tapping the title or the close button only dismisses the dialog, with no call to
 * the view model.
 */
package ru.brivarix.safety.family.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.ItemActionBinding
import navargs.DialogArgs
import viewmodel.YesNoViewModel
import ru.brivarix.safety.core.fragment.BaseDialogFragment

@StabilityInferred(parameters = 0)
class YesNoDialogFragment : BaseDialogFragment() {
    private lateinit var binding: ItemActionBinding
    private val args: DialogArgs by navArgs()
    /**
     * Scoped to the activity, so the instance outlives this dialog and still exists when confirm()
     * runs after dismissal.
     */
    private val viewModel: YesNoViewModel by activityViewModels()

    private fun onConfirmClick(view: View) {
        // Dismissal happens before confirm(), so whatever reacts to confirmation runs with the
        // dialog already closing.
        dismiss()
        viewModel.confirm()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).makeFullScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        binding = ItemActionBinding.inflate(inflater, container, false)
        binding.subtitleView.text = args.text
        binding.imageView.setImageResource(args.imageRes)
        binding.actionButton.setOnClickListener(::onConfirmClick)
        // The title acts as a cancel target, so it dismisses without confirming.
        binding.titleView.setOnClickListener(::onCancelClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
        return binding.root
    }
}
