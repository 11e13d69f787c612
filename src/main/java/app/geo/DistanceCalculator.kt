/*
 * Computes the great-circle distance in meters on a sphere of radius 6,366,000 m, and derives
 * speeds from a platform Location and an earlier Coordinates sample. distanceMeters turns the
 * Location into Coordinates for the distance formula. averageSpeed divides that distance by the
 * elapsed seconds. bestSpeed chooses between that average and the speed the Location reports.
 */
package app.geo

import android.location.Location
import app.extensions.toSeconds
import location2.Coordinates
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

object DistanceCalculator {

    private const val EarthRadius = 6366000
    /**
     * This is degrees per radian, so dividing a degree value by it gives radians.
     */
    private const val RadToDegree = 57.29577951308232

    fun distanceMeters(newLoc: Location, oldLoc: Coordinates): Double {
        return haversineDistance(
            Coordinates(newLoc.latitude, newLoc.longitude),
            oldLoc
        )
    }

    fun haversineDistance(newLoc: Coordinates, oldLoc: Coordinates): Double {
        val radius = EarthRadius
        val nL = newLoc.latitude / RadToDegree
        val nO = newLoc.longitude / RadToDegree
        val oL = oldLoc.latitude / RadToDegree
        val oO = oldLoc.longitude / RadToDegree
        // Rounding can push the cosine slightly past 1 for equal points, so it is clamped for acos
        return radius * acos(
            (cos(nL) * cos(nO) * cos(oL) * cos(oO)
                    + cos(nL) * sin(nO) * cos(oL) * sin(oO)
                    + sin(nL) * sin(oL)).coerceIn(-1.0, 1.0)
        )
    }

    fun averageSpeed(newLoc: Location, oldLoc: Coordinates): Float {
        // newLoc.time is converted by toSeconds and oldLoc.time is subtracted from it; equal times
        // give an infinite or NaN quotient.
        return (distanceMeters(newLoc, oldLoc)
                / (toSeconds(newLoc.time) - oldLoc.time)).toFloat()
    }

    fun bestSpeed(newLoc: Location, oldLoc: Coordinates): Float {
        val avg = averageSpeed(newLoc, oldLoc)
        // When the fix reports a speed, the larger value wins. For example, a reported 3.0 against
        // an average of 4.5 gives 4.5. Without a reported speed, the average is returned.
        return if (newLoc.hasSpeed()) max(newLoc.speed, avg) else averageSpeed(
            newLoc,
            oldLoc
        )
    }
}
