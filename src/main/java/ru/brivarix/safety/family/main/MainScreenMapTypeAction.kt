package ru.brivarix.safety.family.main

internal class MainScreenMapTypeAction(private val mapType: Int, private val fragment: MainScreenFragment) : (maps.MapController) -> Unit {
    override fun invoke(googleMap: maps.MapController) {
        // 20 is no map type of its own: it shows type 1 with the flag set, which keeps zooming from
        // switching the type
        if (mapType == 20) {
            googleMap.setMapType(1)
            fragment.isMapTypeLocked = true
        } else {
            googleMap.setMapType(mapType)
            fragment.isMapTypeLocked = false
            // Traffic is turned off only for plain types; type 20 leaves it as it was.
            googleMap.map.isTrafficEnabled = false
        }
        // The zoom-dependent type is worked out again after either branch.
        fragment.updateMapTypeForZoom()
    }
}
