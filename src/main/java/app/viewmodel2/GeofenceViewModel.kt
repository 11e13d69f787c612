/*
 * Loads the current group's saved places, registers them as geofences with the Play services
 * geofencing client, and also reports premium status and deletes places. loadGeofences reads the
 * group id, fetches that group's places, hands them to registerGeofences, then posts the list;
 * without a group id the list is empty and nothing is registered. Registration first removes
 * whatever geofences are bound to the shared pending intent and adds the new request only after
 * that removal completes, so the client's set is replaced rather than added to.
 */
package app.viewmodel2

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.lifecycle.viewModelScope
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import app.viewstate.LiveDataFactory
import app.viewstate.ViewState
import errors.ErrorHandler
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import family.places.PlaceRepository
import geofence.GeofenceSupport
import repository.GroupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.google.android.gms.location.GeofencingClient
import timber.log.Timber

class GeofenceViewModel(
    private val familyRepository: GroupRepository,
    private val placesRepository: PlaceRepository,
    private val geofencingClient: GeofencingClient,
    private val geofencePendingIntent: PendingIntent,
    private val permission: PermissionsProvider,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * Background location is a separate runtime permission from Android 10 (Q); on older versions
     * it is treated as granted.
     */
    private fun hasBackgroundLocationPermission() = if (SDK_INT >= Build.VERSION_CODES.Q)
        permission.checkPermission(ACCESS_BACKGROUND_LOCATION) == PermissionStatus.Granted else true

    private val geofences = MutableStateFlow<List<GroupPlace>>(emptyList())

    private fun registerGeofences(list: List<GroupPlace>) {
        // Registration does nothing unless fine and coarse location are both granted, the list
        // holds a circular place and background access is held.
        if (permission.checkPermissions(
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION
            ).all { it == PermissionStatus.Granted }
        ) {
            if (list.isNotEmpty() && hasBackgroundLocationPermission()) {
                // When buildRequest returns null, neither removal nor add happens, so previously
                // registered geofences stay in place.
                GeofenceSupport.buildRequest(list)?.let { request ->
                    geofencingClient.removeGeofences(geofencePendingIntent).addOnCompleteListener {
                        geofencingClient.addGeofences(request, geofencePendingIntent)
                            .addOnSuccessListener { Timber.d("Add Geofence") }
                            .addOnFailureListener { sendGeofenceFailure(it) }
                    }
                }
            }
        }
    }

    /**
     * Failures are only logged and never reach the view state, so loadGeofences still reports
     * success.
     */
    private fun sendGeofenceFailure(exception: Exception) {
        Timber.e("Geofence Failure $exception")
    }

    /**
     * Registration runs asynchronously, so postSuccess fires before the geofencing client confirms
     * the add.
     */
    fun loadGeofences() = runOperation<List<GroupPlace>> {
        val list = familyRepository.groupId?.let { placesRepository.loadPlaces(it) } ?: emptyList()
        registerGeofences(list)
        postSuccess(list)
    }

    fun loadHasLocationSharing() = runOperation<Boolean> {
        // A missing group or an isPremium that is not true posts false.
        postSuccess(familyRepository.getGroup()?.isPremium == true)
    }

    /**
     * Each call returns a new LiveData; the coroutine is tied to viewModelScope, and any exception
     * becomes a Loaded state built by errorHandler instead of a Result.
     */
    fun deletePlace(id: Long) = LiveDataFactory.create<Unit>().also {
        viewModelScope.launch {
            try {
                placesRepository.deletePlace(id)
                it.postValue(ViewState.Result(Unit))
            } catch (ex: Exception) {
                it.postValue(ViewState.Loaded(errorHandler.toError(ex)))
            }
        }
    }
}
