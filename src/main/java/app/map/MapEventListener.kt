package app.map

/**
 * Receives what happens on a map: camera moves (any, and those the user started by a gesture),
 * the camera coming to rest, taps and long taps on the map and taps on a marker. Every method does
 * nothing unless overridden, so a listener implements only what it needs.
 */
interface MapEventListener {
    fun onCameraMove() {}

    fun onCameraMoveByUser() {}

    fun onCameraIdle() {}

    fun onMapTap() {}

    fun onMapLongTap() {}

    fun onMarkerTap() {}
}
