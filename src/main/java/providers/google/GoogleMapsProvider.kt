/*
 * Puts a Google MapView into a given FrameLayout and hands a MapController to the caller once the
 * map has loaded. attachMap clears and fills the holder. When a LifecycleOwner is given, it
 * creates the view in a coroutine, waits for the GoogleMap and its first load, then calls
 * onMapLoaded. A lifecycle observer forwards later events to the same view.
 */
package providers.google

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import maps.MapController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import unnamed.MapProvider

/**
 * Google Maps implementation of [MapProvider].
 */
class GoogleMapsProvider(private val context: Context) : MapProvider {

    override fun attachMap(
        holder: FrameLayout,
        owner: LifecycleOwner?,
        interactive: Boolean,
        showMyLocation: Boolean,
        onMapLoaded: (app.map.MapController) -> Unit,
    ) {
        // Clearing first makes a repeated call replace the earlier map instead of stacking views.
        holder.removeAllViews()
        val options = GoogleMapOptions().apply {
            // A non-interactive map uses lite mode, and isClickable below follows the same flag.
            liteMode(!interactive)
            compassEnabled(false)
            mapToolbarEnabled(false)
        }
        val mapView = MapView(context, options).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            isClickable = interactive
        }
        holder.addView(mapView)

        owner?.lifecycleScope?.launch {
            // With CREATED as the state, the block starts once the owner is created and is
            // cancelled only when it is destroyed.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mapView.onCreate(null)
                mapView.onResume()
                // Wraps getMapAsync's callback as a suspension point, so the rest of the block
                // runs only after the GoogleMap exists.
                val gMap = suspendCoroutine<GoogleMap> { cont ->
                    mapView.getMapAsync(OnMapReadyCallback { cont.resume(it) })
                }
                val controller = MapController(gMap, mapView)
                // Hand the controller out only after the map has finished loading.
                suspendCoroutine<Unit> { cont ->
                    gMap.setOnMapLoadedCallback { cont.resume(Unit) }
                }
                onMapLoaded(controller)
                // These are set only after onMapLoaded returns, and from then on the controller
                // receives marker clicks.
                gMap.setOnMarkerClickListener(controller)
                gMap.setMyLocationEnabled(false)
            }
        }

        // Registered straight away rather than inside the coroutine; with a null owner nothing is
        // registered, and the view is never created.
        addLifecycleObserver(owner, mapView)
    }

    private fun addLifecycleObserver(owner: LifecycleOwner?, mapView: MapView) {
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> {}
            }
        })
    }
}
