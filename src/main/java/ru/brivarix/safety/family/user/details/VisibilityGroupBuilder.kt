package ru.brivarix.safety.family.user.details

import app.expandable.ExpandableBuilder

/**
 * Builds the visibility group layout for the expandable recycler view.
 *
 * This class adds a single visibility-related item to the group.
 */
class VisibilityGroupBuilder(
	private val fragment: UserDetailsFragment
) : (ExpandableBuilder) -> Unit {
	/**
	 * Adds one item only, and that item's button opens the visibility screen.
	 */
	override operator fun invoke(it: ExpandableBuilder) {
		it.addItemFromCreator(VisibilityItemBuilder(fragment))
	}
}
