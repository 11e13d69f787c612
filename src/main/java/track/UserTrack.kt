/*
 * Track record: title, position, start time, optional end time, battery level and a flag that
 * defaults to shown.
 */
package track

import app.map.GeoPoint
import java.util.Date

data class UserTrack(
    val title: String,
    val position: GeoPoint,
    val timeStart: Date,
    val timeEnd: Date?,
    val batteryLevel: Int,
    val isNeedShow: Boolean = true
)
