/*
 * Shows a two-button dialog whose title and description come from the "TITLE" and "DESCRIPTION"
 * arguments. The action button dismisses the dialog and then opens this app's system details
 * screen; the other button only dismisses it. Views are bound in onCreateView, so binding must not
 * be read before that runs.
 */
package ru.brivarix.safety.core.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ButtonPanelBinding
import res.R

class PermissionDeniedDialog : DialogFragment() {

    private lateinit var binding: ButtonPanelBinding

    companion object

    private fun onSettingsClick(dialog: PermissionDeniedDialog, view: View) = with(dialog) {
        dismiss()
        openAppSettings()
    }

    private fun onCloseClick(dialog: PermissionDeniedDialog, view: View) = with(dialog) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonPanelBinding.inflate(inflater, container, false)

        with(binding) {

            // Labels come from string resources and are upper-cased at runtime, so the resources
            // keep their normal casing.
            actionButton.text = requireContext().getString(R.string.settings).uppercase()
            actionButton.setOnClickListener {
                this@PermissionDeniedDialog.onSettingsClick(this@PermissionDeniedDialog, it)
            }

            button.text = requireContext().getString(R.string.close).uppercase()
            button.setOnClickListener {
                this@PermissionDeniedDialog.onCloseClick(this@PermissionDeniedDialog, it)
            }

            // A missing argument, or no arguments at all, yields null, which leaves the view's
            // text empty.
            title.text = arguments?.getString("TITLE")
            subtitle.text = arguments?.getString("DESCRIPTION")
        }
        return binding.root
    }

    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI carries this app's own package name, so settings open on its
                // page.
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
        )
    }

}
