package ru.brivarix.safety.family.main

internal class MainScreenMapTypeAction(private val mapType: Int, private val fragment: MainScreenFragment) : (com.google.android.gms.maps.GoogleMap) -> Unit {
    override fun invoke(googleMap: com.google.android.gms.maps.GoogleMap) {
        // 20 is no map type of its own: it shows type 1 with the flag set
        if (mapType == 20) {
            googleMap.setMapType(1)
            fragment.setSatelliteEnabled(true)
        } else {
            googleMap.setMapType(mapType)
            fragment.setSatelliteEnabled(false)
            // Traffic is turned off only for plain types; type 20 leaves it as it was.
            fragment.setTrafficEnabled(false)
        }
        // Controls refresh after either branch.
        fragment.updateMapControls()
    }
}
