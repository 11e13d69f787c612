package ru.brivarix.safety.family.user.details

import app.expandable.ExpandableBuilder
import errors.ErrorData

/**
 * Builds the time group layout for the expandable recycler view.
 *
 * This class adds a single error-based item to the group.
 */
class TimeGroupBuilder(
	private val errorData: ErrorData,
	private val fragment: UserDetailsFragment,
	private val id: Long
) : (ExpandableBuilder) -> Unit {
	/**
	 * Adds exactly one item, handing errorData, fragment and id to TimeItemBuilder unchanged.
	 */
	override operator fun invoke(it: ExpandableBuilder) {
		it.addItemFromCreator(
			TimeItemBuilder(
				errorData = errorData,
				fragment = fragment,
				id = id
			)
		)
	}
}
