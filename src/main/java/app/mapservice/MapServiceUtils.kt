package app.mapservice

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Tells which mobile services (and so which map and push provider) the device offers.
 */
object MapServiceUtils {

    /**
     * Only SUCCESS maps to GOOGLE; every other result code yields NONE.
     */
    @JvmStatic
    fun getMapService(context: Context): MapServiceType =
        when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) {
            ConnectionResult.SUCCESS -> MapServiceType.GOOGLE
            else -> MapServiceType.NONE
        }

    @JvmStatic
    fun isHms(context: Context): Boolean =
        getMapService(context) == MapServiceType.HMS
}
