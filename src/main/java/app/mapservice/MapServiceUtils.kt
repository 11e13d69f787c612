package app.mapservice

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Only SUCCESS maps to GOOGLE; every other result code yields NONE.
 */
internal fun Context.getMapService(): MapServiceType =
    when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)) {
        ConnectionResult.SUCCESS -> MapServiceType.GOOGLE
        else -> MapServiceType.NONE
    }

internal fun Context.isHms(): Boolean =
    getMapService() == MapServiceType.HMS

/** The same checks for callers that pass the context ([DeviceInfo][info.DeviceInfo], the push token readers). */
object MapServiceUtils {
    fun getMapService(context: Context): MapServiceType = context.getMapService()

    fun isHms(context: Context): Boolean = context.isHms()
}
