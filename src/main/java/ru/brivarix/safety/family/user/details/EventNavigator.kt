/*
 * When invoked with no arguments, gives the SOS event's address and an avatar marker at the stored
 * point to the fragment's place-form view model, then navigates to the events map.
 */
package ru.brivarix.safety.family.user.details

import androidx.navigation.fragment.findNavController
import extensions.navigateSafely
import app.map.GeoPoint
import app.motion.EventResult.SosResult
import place.editor.MapItem
import utils.emptyString

class EventNavigator(
    private val point: GeoPoint?,
    private val fragment: UserDetailsFragment,
    private val sos: SosResult
) : () -> Unit {
    override fun invoke() {
        // With a null point nothing is stored and no navigation happens.
        point?.let {
            fragment.placeFormViewModel.setDetails(
                sos.mapLocation.address,
                String.emptyString(),
                MapItem.AvatarItem(it, sos.avatar, sos.name)
            )

            fragment.findNavController().navigateSafely(UserDetailsDirections.actionEventsMap())
        }
    }
}
