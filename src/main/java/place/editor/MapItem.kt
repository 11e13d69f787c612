/*
 * A closed set of things the place editor's map can show: a place shape, one motion location, a
 * named user avatar at a point, or a location list.
 */
package place.editor

import app.map.GeoPoint
import ru.brivarix.safety.family.places.domain.data.PlaceShape
import ru.brivarix.safety.family.user.UserAvatar
import ru.brivarix.safety.family.user.details.data.MotionLocation

sealed class MapItem {
    class PlaceItem(val typedPlace: PlaceShape): MapItem()
    class PointItem(val point: MotionLocation): MapItem()
    class AvatarItem(val point: GeoPoint, val avatar: UserAvatar, val name: String): MapItem()
    class LocationListItem(val locations: List<MotionLocation>): MapItem()
}
