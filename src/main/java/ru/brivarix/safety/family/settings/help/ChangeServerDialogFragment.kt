/*
 * A dialog for choosing which API environment, TEST, UAT or PROD, the app uses. When the view is
 * created it reads the current type from devSettings and marks the matching row with a suffix and
 * the accent colour. It then wires each row to a handler that stores the new type and resets
 * securityService. Tapping the description text navigates up.
 */
package ru.brivarix.safety.family.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ui.binding.InfoPanelBinding
import app.debug.DevSettings
import environment.ApiEnvironment
import org.koin.android.ext.android.inject
import resources.Colors
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import security.SecurityService

class ChangeServerDialogFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    private lateinit var binding: InfoPanelBinding

    /**
     * Both dependencies are resolved by Koin on first access, which here is inside onCreateView.
     */
    private val devSettings: DevSettings by inject()

    private val securityService: SecurityService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InfoPanelBinding.inflate(inflater, container, false)
        binding.descriptionText.setOnClickListener { onBackClick() }

        // Mark the server that is currently in use
        val server = devSettings.current.type
        // Rows map as TEST to extraRow, UAT to secondaryRow and PROD to primaryRow, the same
        // pairing the click listeners below use. The binding is inflated fresh on every call, so
        // the suffix is added to the layout's text only once.
        when (server) {
            ApiEnvironment.TEST -> binding.extraRowText.run {
                text = "${text} (текущий)"
                setTextColor(ContextCompat.getColor(requireContext(), Colors.accent))
            }
            ApiEnvironment.UAT -> binding.secondaryRowText.run {
                text = "${text} (текущий)"
                setTextColor(ContextCompat.getColor(requireContext(), Colors.accent))
            }
            ApiEnvironment.PROD -> binding.primaryRowText.run {
                text = "${text} (текущий)"
                setTextColor(ContextCompat.getColor(requireContext(), Colors.accent))
            }
        }
        // No handler dismisses the dialog or moves the marker, so the marked row shows the type
        // read when the view was created.
        binding.extraRow.setOnClickListener { onTestClick() }
        binding.secondaryRow.setOnClickListener { onUatClick() }
        binding.primaryRow.setOnClickListener { onProdClick() }

        return binding.root
    }

    private fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun onTestClick() {
        // The new type is stored before securityService.reset() runs, and the other two handlers
        // keep the same order.
        devSettings.setType(ApiEnvironment.TEST)
        securityService.reset()
    }

    private fun onUatClick() {
        devSettings.setType(ApiEnvironment.UAT)
        securityService.reset()
    }

    private fun onProdClick() {
        devSettings.setType(ApiEnvironment.PROD)
        securityService.reset()
    }
}
