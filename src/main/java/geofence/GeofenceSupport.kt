package geofence

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.PlaceShape

/**
 * Builds the system geofences of the family's places.
 */
object GeofenceSupport {

    /**
     * One geofence per circular place (its id as request id), reporting entering and leaving and
     * never expiring; a device already inside a place gets an enter event at once. Polygon places
     * cannot be geofences and are left out. Null when no place is a circle.
     */
    fun buildRequest(places: List<GroupPlace>): GeofencingRequest? {
        val geofences = places.mapNotNull { place ->
            val circle = place.place as? PlaceShape.CirclePlace ?: return@mapNotNull null
            Geofence.Builder()
                .setRequestId(place.id.toString())
                .setCircularRegion(circle.center.latitude, circle.center.longitude, circle.radius.toFloat())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
        }
        if (geofences.isEmpty()) return null
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences)
            .build()
    }
}
