/*
 * Shows the given location history as a heatmap on a map card, or an icon and label when the list
 * is empty. bindItem prepares the MapView and requests the map, and onMapReady then draws the
 * points using the binding saved in the bind step.
 */
package family.cards

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.items.BindingItem
import app.mapui.MapOverlays
import app.models.GeoHistory
import app.ui.binding.MapCardBinding2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapDigestItem(
    private val context: Context,
    private val listOfPoints: List<GeoHistory>,
    private val onButtonClick: () -> Unit,
) : BindingItem<MapCardBinding2>(), OnMapReadyCallback {

    /**
     * Kept so onMapReady can reach the views; onMapReady must run after bindItem, or this lateinit
     * access throws.
     */
    private lateinit var binding: MapCardBinding2

    override fun bindItem(binding: MapCardBinding2, position: Int) {
        this.binding = binding

        binding.closeButton.setOnClickListener { onButtonClick() }
        // An empty list hides the map card and shows the icon and label, but the map is still
        // prepared below.
        if (listOfPoints.isEmpty()) {
            binding.cardView.isVisible = false
            binding.iconImage.isVisible = true
            binding.labelText.isVisible = true
        } else {
            binding.cardView.isVisible = true
            binding.iconImage.isVisible = false
            binding.labelText.isVisible = false
        }

        // Prepare the map view and register this item to receive the map
        binding.mapView.onCreate(null)
        binding.mapView.onResume()
        binding.mapView.getMapAsync(this)
        binding.mapView.isClickable = false
    }

    // Receives the ready map and draws the points on it
    override fun onMapReady(map: GoogleMap) {
        binding.mapView.onResume()
        // Clearing first removes overlays from any earlier draw on this map before the heatmap is
        // added.
        map.clear()
        map.uiSettings.isZoomControlsEnabled = false

        MapOverlays.showHeatmap(context, map, listOfPoints)
    }

    override fun createBinding(view: View) = MapCardBinding2.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutMapDigest
}
