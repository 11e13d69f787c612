package viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.location3.LocationTracker
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import geo.location.GeoRepository

/**
 * Location side of the main screen: starts the device's location tracking, resolves addresses and
 * answers the startup checks (location services, location permissions, battery optimisation).
 */
class MapViewModel(
    private val context: Context,
    private val locationTracker: LocationTracker,
    private val geoRepository: GeoRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /** Turns location tracking on; it starts once permission and authorisation are there. */
    fun startLocationUpdates(context: Context): LiveData<ViewState<Unit>> = runOperation {
        locationTracker.enable()
        postSuccess(Unit)
    }

    /** Restarts tracking so a changed send interval takes effect; nothing when not needed. */
    fun refreshLocationInterval(needToUpdateInterval: Boolean) {
        if (needToUpdateInterval) {
            locationTracker.disable()
            locationTracker.enable()
        }
    }

    /** Address of the point, or an empty string when the geocoder knows none. */
    fun addressOf(latitude: Double, longitude: Double): LiveData<ViewState<String>> = runOperation {
        postSuccess(geoRepository.getAddressText(latitude, longitude).orEmpty())
    }

    /** Whether the device's location services are on. */
    fun locationServicesState(): LiveData<ViewState<Boolean>> = runOperation {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        postSuccess(LocationManagerCompat.isLocationEnabled(manager))
    }

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** The exemption request exists from Android 6 on. */
    fun shouldAskBatteryOptimization(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** True while neither fine nor coarse location is granted. */
    fun shouldAskLocationPermission(): Boolean =
        !isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** True from Android 10 on when foreground location is granted but background location is not. */
    fun shouldAskBackgroundLocation(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !shouldAskLocationPermission() &&
            !isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
