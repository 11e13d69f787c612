/*
 * Holds route report values, turning a distance into metre or kilometre text and a category string
 * into a PlaceType.
 */
package ru.brivarix.safety.family.network.dto.digest

import app.places.PlaceType
import kotlin.math.abs

data class UserRoutesReportDto(
    val distance: Double,
    val distanceDif: Double,
    val lastGeoDate: Long,
    val steps: Long,
    val lastStepsDate: Long,
    val placeReport: PlaceReport?
) {
    /**
     * Formats the argument, not the distance property; toInt truncates toward zero, and abs drops
     * the sign.
     */
    fun getFormattedDistance(distance: Double): String {
        val distanceInt = abs(distance.toInt())
        return when(distanceInt >= 1000){
            false -> {
                "$distanceInt м"
            }
            true -> {
                // For example, 1523.7 gives "1 км 523 м"; -250.9 gives "250 м".
                val km = (distanceInt/1000).toString() + " км " + (distanceInt % 1000).toString() + " м"
                km
            }
        }
    }

    fun getPresetCategory(): PlaceType {
        // A null placeReport and an unrecognised category both give OTHER.
        return when (placeReport?.category) {
            "home" -> PlaceType.HOME
            "school" -> PlaceType.SCHOOL
            "kindergarden" -> PlaceType.KINDERGARDEN
            "work" -> PlaceType.WORK
            "other" -> PlaceType.OTHER
            else -> PlaceType.OTHER
        }
    }
}
