package app.api

import android.app.Application
import app.family.sync.GroupsRepository
import app.map.GeoPoint
import family.places.PlaceRepository
import family.places.PlacesCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.places.domain.data.PlaceShape

/** A family's places: added, listed, changed and deleted through PlaceRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesApiTest {
    private val backend = BackendHarness()
    private val device = backend.Device("places")
    private val places = PlaceRepository(device.familyApiProvider, PlacesCache())

    @After
    fun tearDown() = backend.close()

    @Test
    fun placesAreAddedListedUpdatedAndDeleted() {
        device.signInElsewhere("79161112233")
        val groupId = backend.run { GroupsRepository(device.familyApiProvider).createGroup("Family") }.id

        val home = backend.run { places.addPlace(groupId, "Home", "Tverskaya 7", GeoPoint(55.76, 37.611), 150.0, "home") }
        val school = backend.run { places.addPlace(groupId, "School", null, GeoPoint(55.752, 37.597), 300.0, "school") }

        val listed = backend.run { places.loadPlaces(groupId) }
        assertEquals(listOf(home, school), listed.map { it.id })
        val circle = listed.first().place as PlaceShape.CirclePlace
        assertEquals(55.76, circle.center.latitude, 1e-9)
        assertEquals(150.0, circle.radius, 1e-9)
        assertEquals("Tverskaya 7", listed.first().address)
        assertTrue(listed.all { it.canEdit })

        backend.run { places.updatePlace(home, "Home, new", "Arbat 10", GeoPoint(55.752, 37.597), 200.0, "home") }
        val updated = backend.run { places.loadPlaces(groupId) }.first { it.id == home }
        assertEquals("Home, new", updated.name)
        assertEquals(200.0, (updated.place as PlaceShape.CirclePlace).radius, 1e-9)

        backend.run { places.deletePlace(school) }
        assertEquals(listOf(home), backend.run { places.loadPlaces(groupId) }.map { it.id })
    }
}
