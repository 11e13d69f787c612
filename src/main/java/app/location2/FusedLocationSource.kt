/*
 * Wraps the fused location provider client as a LocationSource offering one-shot lookups and a
 * repeating update session. requestUpdates marks the source enabled and returns an
 * UpdateSubscription. Its startUpdates registers a callback on a dedicated looper thread and hands
 * each result to a coroutine on the default dispatcher. awaitEnabled suspends callers while the
 * source is enabled, and disable resumes them all and removes the current callback. The enabled
 * flag, callback and task fields are shared between the outer class and the inner subscription,
 * and the callback field holds only the latest registration.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.HandlerThread
import androidx.annotation.RequiresPermission
import bd.hasPermissions
import com.google.android.gms.tasks.Task
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import ru.brivarix.location.locator.LocationPermissionDenied
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import timber.log.Timber

internal class FusedLocationSource(private val context: Context): LocationSource {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * The thread is started once at construction, and its looper receives every update callback,
     * which keeps those callbacks off the main thread.
     */
    private val thread = HandlerThread("loc").also { it.start() }
    // collection of pending requests to be finished on disable
    private val pending: MutableList<Continuation<Unit>> = Collections.synchronizedList(mutableListOf())
    private var locationTask: Task<*>? = null
    private var callback: LocationCallback? = null
    private var enabled: Boolean = false

    @RequiresPermission(anyOf= ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    override suspend fun getCurrentLocation2(): Location {
        // Both fine and coarse permissions are passed to hasPermissions, and the exception is
        // thrown whenever it returns false.
        if(!hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )){
            throw LocationPermissionDenied()
        }

        // A fresh high-accuracy fix is awaited first; if that yields null, the provider's cached
        // last location is returned instead.
        return fusedClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
            ?: fusedClient.lastLocation.await()
    }

    @RequiresPermission(anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    override suspend fun getLastLocation2(): Location {
        if(!hasPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )){
            throw LocationPermissionDenied()
        }

        return fusedClient.lastLocation.await()
    }

    override fun requestUpdates(request: LocationRequest.Builder): LocationUpdateSession {
        // Requesting again while enabled runs disable first, so any waiting awaitEnabled callers
        // are released and the old callback is removed.
        if(enabled) {
            // when enabling already enabled source
            disable()
        }

        enabled = true
        val r = request.build()
        // Nothing is registered yet; the built request is kept until startUpdates is called on the
        // returned subscription.
        return UpdateSubscription(r)
    }

    override suspend fun awaitEnabled() {
        if(enabled) {
            // The continuation is parked in pending and resumed only by disable; when the source
            // is not enabled the call returns at once.
            suspendCoroutine { pending.add(it) }
        }
        // else do nothing
    }

    override fun disable() {
        enabled = false

        synchronized(pending) {
            // Iteration stays inside synchronized(pending) because the iterator of a synchronized
            // list is not guarded by itself.
            pending.forEach {
                try {
                    // resume throws IllegalStateException for an already resumed continuation;
                    // that is logged and the loop goes on.
                    it.resume(Unit)
                } catch( ex: IllegalStateException) {
                    Timber.e("Locator $ex")
                }
            }
            pending.clear()
        }

        // stop updates
        callback?.let { fusedClient.removeLocationUpdates(it) }
    }

    override val isEnabled: Boolean
        get() = enabled

    inner class UpdateSubscription(private val request: LocationRequest) : LocationUpdateSession {
        private fun logTaskFailure(e: Exception) {
            Timber.e("Location Task Failure $e")
        }

        @RequiresPermission(
            anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
        override fun startUpdates(
            onLocationUpdate: suspend (LocationResult) -> Unit,
            availability: (Boolean) -> Unit
        ){
            // Если нет разрешений не запускаем
            if(!hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Without permissions this returns silently: no callback, no task, and no
                // availability report.
                return
            }

            // callbacks are called async from looper
            callback = object : LocationCallback() {
                override fun onLocationAvailability(availability: LocationAvailability) {
                    availability(availability.isLocationAvailable)
                }

                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)

                    // Each result gets its own coroutine on Dispatchers.Default, so handlers for
                    // successive results may run concurrently.
                    scope.launch {
                        onLocationUpdate(locationResult)
                    }
                }
            }

            callback?.let {
                locationTask = fusedClient.requestLocationUpdates(request, it, thread.looper)
            }
            // A failed registration is only logged, and the caller is not told.
            locationTask?.let { task ->
                task.addOnFailureListener {
                    logTaskFailure(it)
                }
            }
        }
    }
}
