package markers

import android.content.Context
import app.map.MapCircle
import app.map.MapController
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.PlaceShape

/** The family's round places drawn on the main screen's map; [show] replaces the drawn set. */
class PlaceCircles {
    private val circles = mutableListOf<MapCircle>()

    fun show(context: Context, map: MapController, places: List<GroupPlace>) {
        circles.forEach { it.remove() }
        circles.clear()
        for (place in places) {
            val shape = place.place as? PlaceShape.CirclePlace ?: continue
            circles += map.addCircle(context, shape.center, shape.radius, R.color.place_area, false)
        }
    }
}
