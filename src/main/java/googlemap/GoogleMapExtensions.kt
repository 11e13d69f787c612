package googlemap

import app.map.MapController

/** Runs [block] with the Google map implementation; does nothing on other map vendors. */
fun MapController.withGoogleMap(block: (maps.MapController) -> Unit) {
    (this as? maps.MapController)?.let(block)
}

/** The Google map's current zoom level. */
fun maps.MapController.zoom(): Float = map.cameraPosition.zoom

/** The Google map type (GoogleMap.MAP_TYPE_*). */
fun maps.MapController.mapType(): Int = getMapType()
