package com.yandex.mapkit.map

/** The placemarks the map stand-in holds, read from the package that keeps its collection's list. */
fun placemarksOf(map: Map): List<PlacemarkMapObject> =
    map.mapObjects.children().filterIsInstance<PlacemarkMapObject>()
