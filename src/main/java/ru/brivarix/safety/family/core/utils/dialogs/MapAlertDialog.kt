/*
 * Shows an alert over a full-screen map. The caller sets the config before the view is created.
 * onCreateView then binds the texts and buttons and attaches a map, and onMapReady later places a
 * marker at the alert's location. Button clicks pass the live Dialog to the config's actions, and
 * dismissal calls the config's onDismiss.
 */
package ru.brivarix.safety.family.core.utils.dialogs

import alert.AlertConfig
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import app.ui.binding.ButtonPanelBinding
import app.map.MapController
import org.koin.android.ext.android.inject
import res.R
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import ru.brivarix.safety.core.fragment.alert.AlertConfig as AlertParams
import timber.log.Timber
import unnamed.MapProviderSelector

class MapAlertDialog : BaseDialogFragment() {
    private val mapManager: MapProviderSelector by inject()
    private var alert: AlertConfig? = null
    private lateinit var binding: ButtonPanelBinding

    /**
     * Must be called before onCreateView, which reads the config only once; a null config leaves
     * the texts empty and hides the secondary button.
     */
    fun setAlert(config: AlertConfig?) {
        alert = config
    }

    private fun onMapReady(map: MapController) {
        Timber.d("Map ready")
        // Nothing is drawn when there is no config or no location, or when the marker drawable
        // cannot be loaded.
        val alert = alert ?: return
        val location = alert.location ?: return
        val icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_map_marker)?.toBitmap() ?: return
        val marker = map.addMarker(location)
        marker?.setImage(icon, null)
        // Centers the camera on the marker at the map's maximum zoom.
        map.moveCamera(location, map.maxZoom, null, true)
    }

    private fun onPrimaryActionClicked(view: View) {
        // Actions receive the Dialog itself, so they are skipped when no dialog exists.
        val dialog = dialog ?: return
        alert?.primaryButton?.action?.invoke(dialog)
    }

    private fun onSecondaryActionClicked(action: AlertParams.AlertAction, view: View) {
        val dialog = dialog ?: return
        action.action.invoke(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).makeFullScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonPanelBinding.inflate(inflater)
        mapManager.provider.attachMap(binding.frame, viewLifecycleOwner) { map ->
            onMapReady(map)
        }
        binding.subtitle.text = alert?.title
        binding.title.text = alert?.message
        binding.button.text = alert?.primaryButton?.text
        binding.button.setOnClickListener { view -> onPrimaryActionClicked(view) }
        // The secondary button is shown only when the config defines one.
        binding.actionButton.isVisible = alert?.secondaryButton != null
        alert?.secondaryButton?.let {
            binding.actionButton.text = it.text
            binding.actionButton.setOnClickListener { view -> onSecondaryActionClicked(it, view) }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        alert?.onDismiss?.invoke()
    }
}
