package mapmarkers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.map.GeoPoint
import app.map.MapController
import app.map.MapMarker
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.core.graphics.drawable.toBitmap
import ru.brivarix.safety.family.user.UserAvatar
import utils.dpToPx

/**
 * Puts a member's marker at [point]: the marker appears at once and gets the member's round avatar
 * (or the letters of [name]) as its image once Glide has loaded it, [width] by [height] pixels
 * (48 dp square unless given). The image is anchored at its bottom centre.
 */
fun MapController.addUserMarker(
    context: Context,
    point: GeoPoint,
    name: String,
    avatar: UserAvatar,
    width: Int = dpToPx(48),
    height: Int = width,
): MapMarker? {
    val marker = addMarker(point, null) ?: return null
    Glide.with(context)
        .loadAvatar(name, avatar)
        .apply(RequestOptions.circleCropTransform())
        .into(
            object : CustomTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val bitmap: Bitmap = resource.toBitmap(width, height)
                    marker.setImage(bitmap, Pair(0.5f, 1f))
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            },
        )
    return marker
}
