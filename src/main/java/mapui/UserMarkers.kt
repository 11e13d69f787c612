package mapui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.map.GeoPoint
import app.map.MapController
import app.map.MapMarker
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.brivarix.safety.family.user.UserAvatar

/**
 * Puts a marker for the member [name] at [point] and draws it with the member's avatar
 * ([imagePath]), or a letter avatar when the member has none. The image is set once it has
 * loaded, anchored at its centre; until then the marker shows the map's default icon.
 */
fun MapController.addUserMarker(
    context: Context,
    point: GeoPoint,
    name: String,
    imagePath: UserAvatar,
): MapMarker? {
    val marker = addMarker(point, null) ?: return null
    Glide.with(context)
        .loadAvatar(name, imagePath)
        .circleCrop()
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                marker.setImage(resource.toBitmap(), 0.5f to 0.5f)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    return marker
}
