package ru.brivarix.safety.family.main

internal class MainScreenMapTypeAction(private val mapType: Int, private val fragment: MainScreenFragment) : (cc.d_2) -> Unit {
    override fun invoke(googleMap: cc.d_2) {
        // 20 is no map type of its own: it shows type 1 with the flag set
        if (mapType == 20) {
            googleMap.y(1)
            fragment.setSatelliteEnabled(true)
        } else {
            googleMap.y(mapType)
            fragment.setSatelliteEnabled(false)
            // Traffic is turned off only for plain types; type 20 leaves it as it was.
            fragment.setTrafficEnabled(false)
        }
        // Controls refresh after either branch.
        fragment.updateMapControls()
    }
}
