package map.marker

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.family2.MainScreenUserInfo
import app.map.GeoPoint
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import providers.yandex.YandexMapController
import ru.brivarix.safety.family.user.UserAvatar

/** The main map's member markers: placed, moved and removed with the members they stand for. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class MarkerManagerTest {

    private fun member(id: Long, name: String, location: GeoPoint?) = MainScreenUserInfo(
        id = id, name = name, avatar = UserAvatar.EMPTY, isMe = false, power = 80, isSos = false,
        isOffline = false, radius = null, invisibleMode = false, location = location,
        locationTime = null, platform = "android", messageProvider = null,
    )

    @Test
    fun markersFollowTheirMembers() {
        val context = RuntimeEnvironment.getApplication() as Context
        MapKitFactory.setApiKey("test")
        MapKitFactory.initialize(context)
        val map = YandexMapController(MapView(context))
        val markers = MarkerManager()

        markers.upsertMarker(context, map, member(1, "Anna", GeoPoint(55.75, 37.61)))
        markers.upsertMarker(context, map, member(2, "Boris", GeoPoint(59.93, 30.31)))
        assertEquals(GeoPoint(55.75, 37.61), markers.getLocation(1))

        markers.upsertMarker(context, map, member(1, "Anna", GeoPoint(55.76, 37.62)))
        assertEquals(GeoPoint(55.76, 37.62), markers.getLocation(1))
        // An update without a location keeps the marker where it was.
        markers.upsertMarker(context, map, member(1, "Anna", null))
        assertEquals(GeoPoint(55.76, 37.62), markers.getLocation(1))
        // A new member without a location gets no marker.
        markers.upsertMarker(context, map, member(3, "Vera", null))
        assertNull(markers.getLocation(3))

        markers.removeStaleMarkers(listOf(2))
        assertNull(markers.getLocation(1))
        assertEquals(GeoPoint(59.93, 30.31), markers.getLocation(2))
    }
}
