/*
 * Models a location either as a display name with a drawable resource icon or as a plain address
 * string.
 */
package app.place.info

import androidx.annotation.DrawableRes

sealed class LocationInfo {
    class Named(private val name: String, @DrawableRes private val iconRes: Int): LocationInfo()

    class Address(private val address: String): LocationInfo()
}
