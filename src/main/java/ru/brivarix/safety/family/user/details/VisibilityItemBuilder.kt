package ru.brivarix.safety.family.user.details

import app.expandable.ItemPosition
import groupitem.PlaceGroupItem
import app.family.ui2.DisableButtonItem

/**
 * Builds the visibility item for the expandable recycler view.
 *
 * This class creates a button item that navigates to the visibility settings.
 */
class VisibilityItemBuilder(
	private val fragment: UserDetailsFragment
) : (ItemPosition) -> PlaceGroupItem {
	/**
	 * The position is ignored, and each call builds a new DisableButtonItem bound to the same
	 * fragment.
	 */
	override operator fun invoke(it: ItemPosition): PlaceGroupItem =
		DisableButtonItem(VisibilityNavigationAction(fragment))
}
