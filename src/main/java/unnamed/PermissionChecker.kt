package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.map.MapController

/**
 * Picks the map the main screen shows (the vendor chosen in [MapProviderSelector]) and runs the
 * actions that wait on a missing location permission.
 */
class PermissionChecker(private val selector: MapProviderSelector) {

    /** The map provider of the selected vendor. */
    fun getAppropriateMap(): MapProvider = selector.provider

    /**
     * Runs [action] while the location permission can still be asked for, that is while neither
     * fine nor coarse location is granted: the main screen then opens the location permission
     * step on resume. Once granted, does nothing.
     */
    fun performIfLocationPermissionAvailable(context: Context, action: () -> Unit) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) action()
    }
}

/**
 * Puts an interactive map into [holder] and calls [onReady] once it is loaded. The start screen's
 * map ([isStartMap]) also shows the user's own location.
 */
fun MapProvider.getMapAsync(
    holder: FrameLayout,
    owner: LifecycleOwner,
    isStartMap: Boolean,
    onReady: (MapController) -> Unit,
) = attachMap(holder, owner, true, isStartMap, onReady)
