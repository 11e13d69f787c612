/*
 * Converts server place DTOs into domain places that carry a shape and a preset kind, and finds
 * the first place that contains a coordinate. toPlaces passes each DTO through toPlace. toPlace
 * chooses a circle, polygon or empty shape from the DTO type, and defaults a missing id to 0 and a
 * missing canEdit to false. findContaining checks the places in list order.
 */
package ru.brivarix.safety.family.places.domain.data

import com.google.android.gms.maps.model.LatLng
import app.map.GeoPoint
import app.places.PlaceType
import ru.brivarix.safety.family.network.dto.place.PlaceDto
import ru.brivarix.safety.family.network.dto.place.PlaceTypeEnum
import ru.brivarix.safety.family.network.dto.place.PlacesDto

data class GroupPlace(
    val id: Long,
    val name: String,
    val address: String,
    val place: PlaceShape,
    val canEdit: Boolean,
    val preset: PlaceType
) {
    companion object {

        /**
         * The match is exact and case-sensitive: "school" gives SCHOOL, "School" gives OTHER, and
         * null gives OTHER.
         */
        fun presetFromCategory(category: String?): PlaceType {
            return when (category) {
                "home" -> PlaceType.HOME
                "work" -> PlaceType.WORK
                "school" -> PlaceType.SCHOOL
                "kindergarden" -> PlaceType.KINDERGARDEN
                "other" -> PlaceType.OTHER
                else -> PlaceType.OTHER
            }
        }

        /** The kind whose label (its server category) is [category]; anything else is OTHER. */
        fun getCategory(category: String?): PlaceType =
            PlaceType.values().firstOrNull { it.label == category } ?: PlaceType.OTHER

        /** Same as [getCategory]. */
        fun fromLabel(label: String?): PlaceType = getCategory(label)

        fun PlacesDto.toPlaces(): List<GroupPlace> {
            // A null places list yields an empty list rather than null.
            return places?.map { it.toPlace() } ?: emptyList()
        }

        fun PlaceDto.toPlace(): GroupPlace {
            // A Circle type needs a non-null circle and a Polygon type needs a non-null polygon,
            // or the !! throws NullPointerException. Any other type, including null, becomes
            // EmptyPlace, which contains no point.
            val shape = when (type) {
                PlaceTypeEnum.Circle -> {
                    PlaceShape.CirclePlace(
                        center = GeoPoint(
                            latitude = circle!!.center.lat,
                            longitude = circle.center.lon,
                        ),
                        radius = circle.radius
                    )
                }
                PlaceTypeEnum.Polygon -> {
                    PlaceShape.PolygonPlace(
                        points = polygon!!.points.map { td -> LatLng(td.lat, td.lon) }
                    )
                }
                else -> PlaceShape.EmptyPlace
            }
            return GroupPlace(
                preset = presetFromCategory(category),
                id = id ?: 0L,
                name = name,
                address = address,
                place = shape,
                canEdit = canEdit ?: false
            )
        }

        /**
         * For a circle, a non-null radius replaces the circle's own radius in the test. For
         * example, with radius 50 a 200 m circle matches only points within 50 m of its center.
         * Other shapes ignore radius. The result is the first match in list order, or null if no
         * place matches.
         */
        fun List<GroupPlace>.findContaining(
            lat: Double,
            lon: Double,
            radius: Double? = null
        ): GroupPlace? {
            return firstOrNull { place ->
                when (val shape = place.place) {
                    is PlaceShape.CirclePlace -> {
                        radius?.let { shape.isWithinRadius(lat, lon, it) }
                            ?: shape.containsPoint(lat, lon)
                    }
                    else -> shape.containsPoint(lat, lon)
                }
            }
        }
    }
}
