/*
 * Fetches one user's geo events in a time range from the family API on the Default dispatcher and
 * maps them to motion events. Only the response entry whose id matches userId is used, and no
 * match gives an empty list.
 */
package garvavan

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.motion.EventResult.MotionEvent2
import app.motion.toMotionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.brivarix.safety.family.network.dto.geo.events.GarvaVanDto
import java.util.Calendar

class GeoEventLoader(
    apiProvider: FamilyApiProvider
) {

    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun fetchUserEvents(
        userId: Long,
        groupId: Long?,
        from: Long,
        to: Long
    ): List<MotionEvent2> = withContext(Dispatchers.Default) {
        // Local time zone offset from UTC, in minutes
        val offsetInMinutes = Calendar.getInstance().timeZone.rawOffset / 60000

        // rawOffset ignores daylight saving, so UTC+3 sends 10800000 / 60000 = 180.
        val response: GarvaVanDto =
            api.getGarvaVan(userId.toString(), from, to, offsetInMinutes, groupId)
        val eventEvents = response.users.find { it.id == userId }?.events

        val chunk = eventEvents?.map {
            it.toMotionEvent()
        } ?: listOf()

        return@withContext chunk
    }

}
