/*
 * Turns coordinates into display addresses and text queries into coordinates, trying the device
 * Geocoder first and the geo repository second. Both Geocoder paths share one two-permit
 * semaphore, so at most two Geocoder calls run at once. Resolved address names stay in an
 * in-memory map for the life of the instance.
 */
package app.family.location

import android.content.Context
import android.location.Geocoder
import resources.ResourceManager
import com.google.android.gms.maps.model.LatLng
import geo.location.GeoRepository
import app.navigation3.ResourceIdsGroupV
import app.extensions.geocode
import app.extensions.reverseGeocode
import kotlinx.coroutines.sync.Semaphore
import app.mapservice.MapServiceUtils
import ru.brivarix.safety.family.network.dto.geo.address.GeoAddressDto
import app.map.GeoPoint

class AddressResolver(
    private val geocoder: Geocoder,
    private val locationRepository: GeoRepository,
    private val resourceManager: ResourceManager,
    private val context: Context
) {

    /**
     * Keyed by the exact coordinate pair, so 55.75 and 55.7500001 are separate entries. It holds
     * only real addresses, never the fallback text.
     */
    private val addressCache = mutableMapOf<CacheKey, String>()
    private val semaphore = Semaphore(2)

    suspend fun getAddressName(
        lat: Double,
        lng: Double
    ): String {
        val cacheKey = CacheKey(lat, lng)
        addressCache[cacheKey]?.let { return it }

        val unknownText = resourceManager.getString(ResourceIdsGroupV.R6)

        // On HMS devices the Geocoder is skipped, and the lookup goes straight to the repository.
        var result = if (MapServiceUtils.isHms(context)) {
            null
        } else {
            reverseGeocode(lat, lng)
        }

        if (result == null) {
            // A repository failure is swallowed here and ends up as the unknown text.
            result = runCatching {
                locationRepository.getAddressText(lat, lng)
            }.getOrNull()
        }

        val finalResult = result ?: unknownText

        // The fallback is not cached, so a later call for the same point retries the lookup.
        if (finalResult != unknownText) {
            addressCache[cacheKey] = finalResult
        }

        return finalResult
    }

    suspend fun geocodeToCoordinates(query: String): GeoPoint {
        val geocoded = geocodeAddress(query)
        if (geocoded != null) {
            return GeoPoint(geocoded.latitude, geocoded.longitude)
        }
        val server: GeoAddressDto? = locationRepository.getLastGeo(query)
        // With no server result either, the point comes back as 0.0, 0.0.
        return GeoPoint(server?.lat ?: 0.0, server?.lon ?: 0.0)
    }

    private suspend fun reverseGeocode(lat: Double, lon: Double): String? {
        semaphore.acquire()
        val result = geocoder.reverseGeocode(lat, lon)
        semaphore.release()
        return result
    }

    private suspend fun geocodeAddress(query: String): LatLng? {
        semaphore.acquire()
        val result = geocoder.geocode(query)
        semaphore.release()
        return result?.let { LatLng(it.latitude, it.longitude) }
    }

    private data class CacheKey(val lat: Double, val lon: Double)
}
