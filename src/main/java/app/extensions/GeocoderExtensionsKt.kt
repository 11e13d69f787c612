/*
 * Suspending wrappers around blocking Geocoder lookups that run on Dispatchers.Default, log start
 * and end through Timber, and turn any thrown error into null. reverseGeocode builds a one-line
 * street label from the first match, and geocode returns the first Address found for a name.
 */
package app.extensions

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import utils.spaceString

suspend fun Geocoder.reverseGeocode(lat: Double, lng: Double): String? =
    withContext(Dispatchers.Default) {
        return@withContext try {
            Timber.d("geocoding start: ($lat $lng)")
            val addresses = getFromLocation(lat, lng, 1)
            Timber.d("geocoding end: ($lat $lng)")

            if (addresses.isNullOrEmpty())
                return@withContext null

            // The street falls back to locality and the number falls back to premises. For
            // example, a null thoroughfare, locality "X" and subThoroughfare "12" give "X" and
            // "12" joined by String.spaceString.
            val thoroughfareValue = addresses[0].thoroughfare ?: addresses[0].locality
            val subValue = addresses[0].subThoroughfare ?: addresses[0].premises

            // Both parts must be non-empty, so a match with a street but no number gives null.
            if (!thoroughfareValue.isNullOrEmpty() && !subValue.isNullOrEmpty())
                return@withContext thoroughfareValue + String.spaceString + subValue
            else
                return@withContext null
        } catch (th: Throwable) {
            // Errors from the lookup, such as an IOException when the geocoding service cannot be
            // reached, are logged and mapped to null.
            Timber.e(th)
            Timber.d("geocoding end with th: ($lat $lng)")
            null
        }
    }

suspend fun Geocoder.geocode(address: String): Address? =
    withContext(Dispatchers.Default) {
        return@withContext try {
            Timber.d("geocoding start: ($address)")
            val addresses = getFromLocationName(address, 1)
            // Both a null list and an empty list give null.
            val geocodeAddress = addresses?.firstOrNull()
            Timber.d("geocoding end: ($address)")
            return@withContext geocodeAddress
        } catch (th: Throwable) {
            Timber.e(th)
            Timber.d("geocoding end with th: ($address)")
            null
        }
    }
