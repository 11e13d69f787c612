/*
 * Keeps one map marker per user id and pushes regions to a single listener so the view can follow
 * either the selected marker or all markers. A three-state machine decides when updates are
 * emitted: AWAIT_IDLE and IDLE suppress them, and STICKY allows them. A 5 s timer on the
 * main-thread handler moves IDLE back to STICKY. upsertMarker adds or updates markers from user
 * info, and each change re-emits the region when the map is sticky.
 */
package map.marker

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.extensions.postDelayedAction
import app.family2.MainScreenUserInfo
import app.map.FloatPoint
import app.map.GeoPoint
import app.map.MapController
import app.map.MapMarker
import app.map.MarkerCluster
import app.mapui.MapOverlays
import app.phone.DelayedExecutor
import ru.brivarix.safety.family.main.utils.MarkerMessage
import timber.log.Timber

class MarkerManager {

    /**
     * removeCallbacksAndMessages(null) on this handler drops every pending action posted to it,
     * including the pending 5 s return to STICKY.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val throttle = DelayedExecutor(200)

    private enum class SyncState { AWAIT_IDLE, IDLE, STICKY }

    /**
     * Starts sticky, so the first markers and a first listener produce a region right away.
     */
    private var state = SyncState.STICKY

    private var listener: ((Region) -> Unit)? = null

    /**
     * Keyed by user id and kept in insertion order; scheduleStickyUpdate reads first() when only
     * one marker exists.
     */
    private val markers = LinkedHashMap<Long, MarkerEntry>()

    /**
     * −1 means nothing is selected.
     */
    var selectedId = -1L
        private set

    fun getMarker(): MapMarker? {
        return markers[selectedId]?.marker
    }

    fun dismissMarker(id: Long) {
    }


    fun onMarkerDeselected(id: Long) {
    }


    /**
     * When state is IDLE, selecting cancels the pending timer and goes straight to STICKY. That
     * transition emits the selected marker's location again and raises its z-index above the
     * others.
     */
    fun selectMarker(id: Long) {
        selectedId = id
        markers[id]?.marker?.getLocation()?.let { point ->
            notifyStickyLocation(point)
        }
        if (state == SyncState.IDLE) {
            handler.removeCallbacksAndMessages(null)
            transitionTo(SyncState.STICKY)
        }
        if (selectedId > (-1L)) {
            updateZIndex(id)
        }
    }

    fun isEmpty() = markers.none()

    private fun notifyStickyLocation(point: GeoPoint) {
        if (state == SyncState.STICKY) {
            listener?.invoke(point.toRegion())
        }
    }

    fun setIdle() {
        transitionTo(SyncState.IDLE)
    }

    fun setAwaitIdle() {
        transitionTo(SyncState.AWAIT_IDLE)
    }

    /**
     * Order matters: the timer is cancelled or posted, and the region is emitted, before state
     * changes, because every check reads the previous state.
     */
    private fun transitionTo(newState: SyncState) {
        if (newState == SyncState.AWAIT_IDLE) {
            handler.removeCallbacksAndMessages(null)
        }
        if (state == SyncState.AWAIT_IDLE && newState == SyncState.IDLE) {
            handler.postDelayedAction(5000) {
                transitionTo(SyncState.STICKY)
            }
        }
        if (state != SyncState.STICKY && newState == SyncState.STICKY) {
            if (selectedId == -1L) {
                scheduleStickyUpdate()
            } else markers[selectedId]?.marker?.location?.let { location ->
                listener?.invoke(location.toRegion())
            }
        }
        // A move from STICKY to IDLE is ignored, so setIdle() without a preceding setAwaitIdle()
        // leaves the map sticky and starts no timer.
        if (newState != SyncState.IDLE || state != SyncState.STICKY) {
            state = newState
        }
    }

    /**
     * Runs later through the throttle and checks STICKY again at that point. Several markers give
     * a cluster region covering all their locations, and a single marker gives its own region.
     */
    private fun scheduleStickyUpdate() {
        throttle.runDelayed{
            if (state == SyncState.STICKY) {
                if (markers.size > 1) {
                    val region = MarkerCluster(markers.values.map { it.marker.location })
                    listener?.invoke(region.toRegion())
                    // This re-applies whatever selection exists when the delayed action runs. With
                    // selectedId = −1, the call finds no marker and changes nothing.
                    selectMarker(selectedId)
                } else if (markers.size == 1) {
                    val marker = markers.values.first()
                    listener?.invoke(marker.marker.location.toRegion())
                }
            }
        }
    }

    private fun updateZIndex(id: Long) {
        markers.forEach { entry ->
            entry.value.marker.setZIndex(1f)
        }
        markers[id]?.marker?.setZIndex(2f)
    }

    private fun addMarker(context: Context, location: GeoPoint, userInfo: MainScreenUserInfo, map: MapController) {
        val marker = map.addMarker(location)
        if (marker == null) {
            return
        }
        Timber.d("Added marker ${userInfo.name}")
        MapOverlays.addMarkerForUser(marker, context, userInfo, isNewMarker = true)
        marker.setTag(userInfo.userId)
        markers[userInfo.userId] = MarkerEntry(
            count = userInfo.power,
            marker = marker,
            title = userInfo.avatar.fileId,
            name = userInfo.name,
            message = userInfo.message
        )
        if (selectedId == -1L) scheduleStickyUpdate()
        if (selectedId == userInfo.userId) {
            notifyStickyLocation(location)
        }
    }

    private fun updateMarker(
        context: Context,
        location: GeoPoint,
        userInfo: MainScreenUserInfo,
        entry: MarkerEntry
    ) {

        if (entry.count != userInfo.power ||
            entry.name != userInfo.name ||
            entry.title != userInfo.avatar.fileId ||
            entry.message != userInfo.message
        ) {
            Timber.d("Updated marker ${userInfo.name}")
            // A non-positive power renders with the previously stored count, but the stored entry
            // below still takes the incoming power.
            val markerUserInfo = if (userInfo.power <= 0) {
                userInfo.copy(power = entry.count)
            } else userInfo
            MapOverlays.addMarkerForUser(entry.marker, context, markerUserInfo, isNewMarker = false)
        }
        if (entry.marker.location != location) {
            entry.marker.setPosition(location)
            if (userInfo.userId == selectedId) {
                notifyStickyLocation(location)
            }
        }
        markers[userInfo.userId] = MarkerEntry(
            userInfo.power,
            entry.marker,
            userInfo.avatar.fileId,
            name = userInfo.name,
            message = userInfo.message
        )
        if (selectedId == -1L) {
            scheduleStickyUpdate()
        }
    }

    fun upsertMarker(context: Context, map: MapController, userInfo: MainScreenUserInfo) {
        val entry = markers[userInfo.userId]
        // The location comes from the user info if present, or else from the existing marker. A
        // new user with no location is skipped entirely.
        val location = userInfo.location ?: entry?.marker?.location ?: return

        if (entry == null) {
            addMarker(context, location, userInfo, map)
        } else {
            updateMarker(context, location, userInfo, entry)
        }
    }

    fun removeStaleMarkers(actual: List<Long>) {
        // Keys are collected first and removed afterwards, so the map is not changed while it is
        // being iterated.
        val targetRemove = markers.mapNotNull {
            it.key.takeIf { key -> key !in actual }
        }
        for (it in targetRemove) {
            Timber.d("Removed marker ${markers[it]?.name}")
            markers[it]?.marker?.remove()
            markers.remove(it)
        }
    }

    fun getLocation(id: Long): GeoPoint? {
        return markers[id]?.marker?.getLocation()
    }

    fun getMarkerOptions(id: Long): FloatPoint? {
        return markers[id]?.marker?.getAnchor()
    }

    /**
     * A new listener immediately gets the selected marker's region, whatever the state, or gets a
     * throttled update when nothing is selected.
     */
    fun setListener(listener: (Region) -> Unit) {
        this.listener = listener
        if (selectedId != -1L) {
            markers[selectedId]?.marker?.location?.toRegion()?.let { region ->
                listener(region)
            }
        } else {
            scheduleStickyUpdate()
        }
    }

    fun clearListener() {
        this.listener = null
    }

    class MarkerEntry(
        val count: Int,
        val marker: MapMarker,
        val title: String?,
        val name: String,
        val message: MarkerMessage?
    )
}
