package markers

import android.content.Context
import app.map.MapMarker
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import map.marker.MarkerIconTarget
import ru.brivarix.safety.family.user.UserAvatar

/**
 * Draws a member's marker icon into this marker: the round [avatar] (the [name]'s letter when it
 * has none) with the name under it, as the main map draws its members. [showIcon] shows the
 * letter while the avatar loads, [clusterCount] is the number shown beside the name (negative for
 * none), [highlighted] draws the selected marker, [hideIcon] the SOS marker and [compact] the
 * small one.
 */
fun MapMarker.setupUserMarker(
    context: Context,
    showIcon: Boolean,
    name: String,
    clusterCount: Int,
    highlighted: Boolean,
    avatar: UserAvatar,
    hideIcon: Boolean,
    compact: Boolean,
) {
    val target = MarkerIconTarget(
        context = context,
        showIcon = showIcon,
        marker = this,
        name = name,
        clusterCount = clusterCount,
        highlighted = highlighted,
        hideIcon = hideIcon,
        compact = compact,
    )
    Glide.with(context.applicationContext)
        .loadAvatar(name, avatar)
        .circleCrop()
        .into(target)
}
