package providers.yandex

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.map.MapLoadedListener
import com.yandex.mapkit.map.MapLoadedStatistics
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import unnamed.MapProvider

/**
 * Yandex MapKit implementation of [MapProvider].
 */
class YandexMapsProvider(private val context: Context) : MapProvider {

    override fun attachMap(
        holder: FrameLayout,
        owner: LifecycleOwner?,
        interactive: Boolean,
        showMyLocation: Boolean,
        onMapLoaded: (app.map.MapController) -> Unit,
    ) {
        // Clearing first keeps repeated attach calls from stacking several map views in one
        // holder.
        holder.removeAllViews()
        // MapKit must be initialised before a MapView is made; later calls keep the first
        // instance.
        MapKitFactory.initialize(context)
        val mapView = MapView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            isClickable = interactive
        }
        holder.addView(mapView)
        // A map that is not interactive shows a fixed picture: no gesture moves its camera.
        mapView.mapWindow.map.apply {
            isScrollGesturesEnabled = interactive
            isZoomGesturesEnabled = interactive
            isRotateGesturesEnabled = interactive
            isTiltGesturesEnabled = interactive
        }

        // With a null owner the map is shown, but onMapLoaded is never called and nothing
        // follows a lifecycle.
        if (owner == null) return
        val userLocationLayer = if (showMyLocation) {
            MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow).apply { isVisible = true }
        } else {
            null
        }
        // A new observer is brought up to the owner's current state, so an already started owner
        // starts the map at once.
        owner.lifecycle.addObserver(
            MapViewLifecycle(owner.lifecycle, mapView, userLocationLayer) {
                onMapLoaded(YandexMapController(mapView))
            },
        )
    }

    /**
     * Passes the owner's start and stop to MapKit and the map view, and hands the controller out
     * once the map has loaded, if the owner is not destroyed by then. MapKit keeps its listeners
     * and layers by weak reference; the owner's lifecycle holds this observer, and it holds the
     * loaded listener (itself) and the user location layer for as long as the owner lives.
     */
    private class MapViewLifecycle(
        private val lifecycle: Lifecycle,
        private val mapView: MapView,
        private val userLocationLayer: UserLocationLayer?,
        private val onLoaded: () -> Unit,
    ) : LifecycleEventObserver, MapLoadedListener {

        init {
            mapView.mapWindow.map.setMapLoadedListener(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    MapKitFactory.getInstance().onStart()
                    mapView.onStart()
                }
                Lifecycle.Event.ON_STOP -> {
                    mapView.onStop()
                    MapKitFactory.getInstance().onStop()
                }
                else -> {}
            }
        }

        override fun onMapLoaded(statistics: MapLoadedStatistics) {
            // The map loads at most once, so the controller is handed out at most once.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) onLoaded()
        }
    }
}
