/*
 * Builds the list item for one SOS event at a given position. It wires the item with callbacks
 * that share the same event and fragment.
 */
package ru.brivarix.safety.family.user.details

import app.family.ui2.SosMapItem
import app.expandable.ItemPosition
import listitems.PlaceGroupItem
import app.motion.EventResult.SosResult

class UserDetailsItemFactory(
    private val sos: SosResult,
    private val fragment: UserDetailsFragment,
) : (ItemPosition) -> @JvmSuppressWildcards PlaceGroupItem {
    override fun invoke(item: ItemPosition): PlaceGroupItem = createItem(item)

    fun createItem(item: ItemPosition): PlaceGroupItem {
        // Only when the event has a location, the navigation-app chooser is shown with the address
        // fetched for those coordinates. This happens on every item creation, before the item is
        // built.
        sos.location?.let {
            fragment.showNaviApps(
                fragment.actionsViewModel.fetchAddressByLatLng(
                    it.latitude,
                    it.longitude
                ), nameChangeHandler = NameChangeHandler(sos, fragment, item)
            )
        }

        // The map callback gets sos.location as its point, so a missing location makes that
        // callback do nothing.
        return SosMapItem(
            fragment.requireContext(),
            fragment.viewLifecycleOwner,
            fragment.phoneSettings,
            sos,
            ShowAlertAction(fragment, sos, item),
            UserIdHandler(fragment),
            EventNavigator(sos.location, fragment, sos)
        )
    }
}
