package app.api

import android.app.Application
import app.family.sync.GroupsRepository
import app.location.LocationDto
import app.motion.LocationType
import garvavan.GeoEventLoader
import geo.location.GeoRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The device's locations sent up, then read back as the family's last location, history
 * (GeoRepository) and the history's events (GeoEventLoader).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationApiTest {
    private val backend = BackendHarness()
    private val child = backend.Device("child")
    private val parent = backend.Device("parent")

    @After
    fun tearDown() = backend.close()

    private fun fix(lat: Double, lon: Double, millis: Long) =
        LocationDto(lat, lon, 80, 0.0, 20.0, 1.5, 150.0, null, 0.0, millis / 1000, millis / 1000)

    @Test
    fun sentLocationsAreTheFamilysLastLocationAndHistory() {
        val parentId = parent.signInElsewhere("79161112233")
        val childId = child.signInElsewhere("79164445566")
        val groups = GroupsRepository(parent.familyApiProvider)
        val groupId = backend.run { groups.createGroup("Family") }.id
        backend.run { GroupsRepository(child.familyApiProvider).confirmGroupInvite(groups.getGroupCode(groupId).code) }

        val now = System.currentTimeMillis()
        val sent = backend.run {
            GeoRepository(child.familyApiProvider, child.urlApiProvider)
                .sendGeoPoints(listOf(fix(55.70, 37.50, now - 600_000), fix(55.71, 37.52, now - 60_000)))
        }
        assertTrue(sent.isNotEmpty())

        val geo = GeoRepository(parent.familyApiProvider, parent.urlApiProvider)
        val last = backend.run { geo.getLastLocations(listOf(childId, parentId), false) }
        assertEquals(setOf(childId), last.keys)
        assertEquals(55.71, last.getValue(childId).lat, 1e-9)
        assertEquals(37.52, last.getValue(childId).lon, 1e-9)

        val history = backend.run { geo.getGeoHistory(childId, (now - 3_600_000) / 1000, now / 1000, groupId) }!!
        assertEquals(listOf(55.70, 55.71), history.map { it.lat })
        assertEquals(0, backend.run { geo.getGeoHistory(childId, (now - 7_200_000) / 1000, (now - 3_600_000) / 1000, groupId) }!!.size)

        // The same track as the history screen's events: one trip between the two fixes.
        val events = backend.run {
            GeoEventLoader(parent.familyApiProvider).fetchUserEvents(childId, groupId, (now - 3_600_000) / 1000, now / 1000)
        }
        val trip = events.single()
        assertEquals(LocationType.Motion, trip.eventType)
        assertEquals(listOf(55.70, 55.71), trip.locations.map { it.position.latitude })
        assertTrue(trip.distance > 1000f)
    }
}
