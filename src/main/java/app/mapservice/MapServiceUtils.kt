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
