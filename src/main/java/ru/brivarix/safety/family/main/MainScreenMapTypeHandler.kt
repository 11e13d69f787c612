package ru.brivarix.safety.family.main

import mapext.withMap
import mapview.MapController

internal class MainScreenMapTypeHandler(private val map: MapController, private val fragment: MainScreenFragment) : (Int) -> Unit {
    override fun invoke(mapType: Int) {
        // The chosen type is handed to a separate action that runs against the map.
        map.withMap(MainScreenMapTypeAction(mapType, fragment))
    }
}
