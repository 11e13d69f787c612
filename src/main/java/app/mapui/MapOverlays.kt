package app.mapui

import android.content.Context
import app.family2.MainScreenUserInfo
import app.map.MapMarker
import app.models.GeoHistory
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import map.marker.MarkerIconTarget

/** Draws the pictures the main map shows over its markers. */
object MapOverlays {

    /**
     * Draws [userInfo]'s marker icon into [marker]: the round avatar (the name's letter when the
     * member has none), the name with the battery level, and the member's message above it. SOS
     * members get the SOS marker. A [isNewMarker] shows the letter while the avatar loads; an
     * existing marker keeps its old picture until the new one is drawn.
     */
    fun addMarkerForUser(marker: MapMarker, context: Context, userInfo: MainScreenUserInfo, isNewMarker: Boolean) {
        val target = MarkerIconTarget(
            context = context,
            showIcon = isNewMarker,
            marker = marker,
            name = userInfo.name,
            clusterCount = userInfo.power,
            highlighted = false,
            hideIcon = userInfo.isSos,
            compact = false,
            message = userInfo.message,
        )
        Glide.with(context.applicationContext)
            .loadAvatar(userInfo.name, userInfo.avatar)
            .circleCrop()
            .into(target)
    }

    /**
     * Shows where the user has been as a heat map over [map]: each located point of [points] is a
     * faint circle weighted by its accuracy radius, so often-visited places show darker where the
     * circles overlap; the camera frames them all.
     */
    fun showHeatmap(context: Context, map: GoogleMap, points: List<GeoHistory>) {
        maputils.showHeatmap(context, map, points)
    }
}
