/*
 * Opens the place editor for a group place: passes its name, address and place to the fragment's
 * place form view model, then navigates with the events-map action.
 */
package ru.brivarix.safety.family.user.details

import androidx.navigation.fragment.findNavController
import app.extensions.navigateSafely
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import place.editor.MapItem

@Suppress("TooManyFunctions")
internal class OpenPlaceEditorAction(
    private val fragment: UserDetailsFragment,
    private val group: GroupPlace
) : Function0<Unit> {

    override fun invoke() {
        // The group's typed place is wrapped in MapItem.PlaceItem so the form receives it as a map
        // item.
        fragment.placeFormViewModel.setDetails(
            group.name,
            group.address,
            MapItem.PlaceItem(typedPlace = group.place)
        )
        fragment.findNavController().navigateSafely(
            directions = UserDetailsDirections.actionEventsMap()
        )
    }
}
