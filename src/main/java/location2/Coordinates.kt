/*
 * Holds a latitude and longitude, plus a time that is 0 when not given.
 */
package location2

data class Coordinates(val latitude: Double, val longitude: Double, val time: Long = 0L)
