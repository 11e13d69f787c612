/*
 * Applies a map type by running MainScreenMapTypeAction against the map behind the given
 * controller.
 */
package ru.brivarix.safety.family.main

import app.map.MapController
import googlemap.withGoogleMap

internal class MainScreenMapTypeHandler(private val map: MapController, private val fragment: MainScreenFragment) : (Int) -> Unit {
    override fun invoke(mapType: Int) {
        map.withGoogleMap(MainScreenMapTypeAction(mapType, fragment))
    }
}
