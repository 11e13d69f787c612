/*
 * Shows a list of recorded locations from the navigation arguments on a full-screen map, as either
 * one marker or a route line with start and end markers. onCreateView asks for the map
 * asynchronously, and onMapReady then sets up the markers, line and bounds. The line is added and
 * the camera fitted only once the map has loaded. The map container stays invisible until the
 * camera settles after that move, and then showMapView reveals it.
 */
package ru.brivarix.safety.family.digest.fullscreenroute.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import app.ui.binding.FragmentContainerBinding
import extensions.resolveColor
import app.mapui.MapMarkerUtils
import app.mapui.addVectorMarker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import navigation.FullScreenRouteMapArgs
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import ru.brivarix.safety.family.user.details.data.MotionLocation

class FullScreenRouteMapDialogFragment :
    BaseDialogFragment(),
    OnMapReadyCallback {

    private lateinit var binding: FragmentContainerBinding
    private val argsLazy: NavArgsLazy<FullScreenRouteMapArgs> = navArgs()
    private val args: FullScreenRouteMapArgs by argsLazy
    override val screenName: String = "full_screen_route_map_screen"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return makeExpandedOnShow(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            FragmentContainerBinding.inflate(
                inflater,
                container,
                false,
            )
        // onMapReady is called back later, so it can rely on binding having been set just above.
        MapMarkerUtils.findMapFragment(this, ResourceIds.googlemap).getMapAsync(this)
        binding.image.setOnClickListener(::onCloseClick)
        return binding.root
    }

    private fun onCloseClick(view: View) = dismiss()

    override fun onMapReady(map: GoogleMap) {
        // Clearing first means a repeat callback on the same map does not stack duplicate markers.
        map.clear()
        map.uiSettings.isZoomControlsEnabled = false
        // Hidden here and made visible again only by showMapView, once the fitted camera has
        // stopped moving.
        binding.fragmentContainer.visibility = View.INVISIBLE
        val polyline =
            PolylineOptions()
                .width(2.0f)
                .color(
                    requireContext().resolveColor(ColorRes2.routeLine),
                )
        val boundsBuilder = LatLngBounds.Builder()
        val movements = args.locations
        // A single point gets only the plain location marker and never a line, since one point
        // cannot form a segment.
        if (movements.size == 1) {
            val point = movements.first().position
            val latLng = LatLng(point.latitude, point.longitude)
            boundsBuilder.include(latLng)
            MapMarkerUtils.addVectorMarker(
                map,
                requireContext(),
                latLng,
                DrawableRes2.locationMarker,
                false,
            )
        } else {
            // For example, locations A, B and C give the line A–B–C, a start marker at A, the
            // location marker at C and no marker at B.
            movements.forEach { movement ->
                with(movement.position) {
                    val location = LatLng(latitude, longitude)
                    polyline.add(location)
                    boundsBuilder.include(location)
                    if (movement == movements.first()) {
                        MapMarkerUtils.addVectorMarker(
                            map,
                            requireContext(),
                            location,
                            DrawableRes2.routeStartMarker,
                            true,
                        )
                    }
                    if (movement == movements.last()) {
                        MapMarkerUtils.addVectorMarker(
                            map,
                            requireContext(),
                            location,
                            DrawableRes2.locationMarker,
                            false,
                        )
                    }
                }
            }
        }
        // Drawing waits for the map to load because fitting the camera to bounds with padding
        // needs the map to already have its size.
        map.setOnMapLoadedCallback {
            showRoute(map, movements, polyline, boundsBuilder)
        }
    }

    private fun showRoute(
        map: GoogleMap,
        movements: Array<MotionLocation>,
        polyline: PolylineOptions,
        boundsBuilder: LatLngBounds.Builder,
    ) {
        // In the single-point case the polyline options hold no points, so they are skipped.
        if (movements.size > 1) {
            map.addPolyline(polyline)
        }
        // The idle listener is set before moving the camera so that the idle event after this move
        // reveals the map.
        map.setOnCameraIdleListener(::showMapView)
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                ru.brivarix.safety.family.digest.fullscreenroute.ui.FullScreenRouteMapDialogFragment.Companion.CAMERA_PADDING,
            ),
        )
    }

    private fun showMapView() {
        binding.fragmentContainer.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Pixel margin kept between the route's bounds and the map edges when the camera is
         * fitted.
         */
        private const val CAMERA_PADDING = 50
    }
}
