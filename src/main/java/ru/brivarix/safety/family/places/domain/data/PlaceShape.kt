package ru.brivarix.safety.family.places.domain.data

import com.google.android.gms.maps.model.LatLng
import app.map.GeoPoint
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

sealed class PlaceShape {
    class CirclePlace(
        val center: GeoPoint,
        val radius: Double // в метрах
    ) : PlaceShape() {

        private fun toRadians(degrees: Double): Double = degrees * PI / 180.0

        override fun containsPoint(lat: Double, lon: Double): Boolean {
            return isWithinRadius(lat, lon, radius)
        }

        /**
         * Проверяет, находится ли точка в радиусе от центра круга
         * @param lat широта точки
         * @param lon долгота точки
         * @param radius радиус проверки в метрах
         * @return true если точка находится в пределах радиуса
         */
        fun isWithinRadius(lat: Double, lon: Double, radius: Double): Boolean {
            // Haversine great-circle distance on a sphere of 6,371,000 m. For example, points
            // 0.001° of latitude apart are about 111 m apart.
            val R = 6371000.0 // радиус Земли в метрах

            // abs does not change the result, because each difference is only used inside a
            // squared sine.
            val dLat = toRadians(abs(lat - center.lat))
            val dLon = toRadians(abs(lon - center.lon))

            val a = sin(dLat / 2) * sin(dLat / 2) +
                    sin(dLon / 2) * sin(dLon / 2) * cos(toRadians(lat)) * cos(toRadians(center.lat))
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            val distance = R * c

            // The boundary counts as inside: a distance equal to the radius returns true.
            return distance <= radius
        }
    }

    class PolygonPlace(
        private val points: List<LatLng>
    ) : PlaceShape() {

        override fun containsPoint(lat: Double, lon: Double): Boolean {
            // Пока не реализуем, так как заглушка
            return false
        }
    }

    // Заглушка для случаев, когда тип не определен
    object EmptyPlace : PlaceShape() {
        override fun containsPoint(lat: Double, lon: Double): Boolean {
            return false
        }
    }

    abstract fun containsPoint(lat: Double, lon: Double): Boolean
}
