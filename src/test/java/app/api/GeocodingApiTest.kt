package app.api

import android.app.Application
import geo.location.GeoRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Address search and reverse geocoding through GeoRepository (GeoApi). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodingApiTest {
    private val backend = BackendHarness()
    private val device = backend.Device("geo")
    private val geo = GeoRepository(device.familyApiProvider, device.urlApiProvider)

    @After
    fun tearDown() = backend.close()

    @Test
    fun searchFindsAnAddressAndReverseNamesTheNearestOne() {
        device.signInElsewhere("79161112233")
        val found = backend.run { geo.getLastGeo("Невский 28") }!!
        assertEquals("Невский проспект", found.address!!.road)
        assertEquals("28", found.address!!.houseNumber)

        assertEquals("Невский проспект 28", backend.run { geo.getAddressText(found.lat!! + 0.0005, found.lon!!) })
        assertNull(backend.run { geo.getAddressText(0.0, 0.0) })
    }
}
