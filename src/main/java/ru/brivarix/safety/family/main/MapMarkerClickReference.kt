/*
 * Forwards each map marker click's user id to the fragment's handler, whether it comes through
 * invoke or onMarkerClicked.
 */
package ru.brivarix.safety.family.main

// Bound reference to MainScreenFragment's onMapMarkerClick
internal class MapMarkerClickReference(private val fragment: MainScreenFragment) : (Long) -> Unit {

    override fun invoke(userId: Long) {
        onMarkerClicked(userId)
    }

    fun onMarkerClicked(userId: Long) {
        fragment.handleMapMarkerClick(userId)
    }
}
