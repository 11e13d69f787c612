package ru.brivarix.safety.family.user.details

import app.expandable.ItemPosition
import app.fragment.helpers.IconType
import errors.ErrorData
import groupitem.PlaceGroupItem
import app.family.ui2.InfoCardItem
import resources.R

/**
 * Builds an item for the expandable recycler view.
 *
 * This class creates an InfoCardItem from the error information,
 * including a retry action.
 */
class TimeItemBuilder(
	private val errorData: ErrorData,
	private val fragment: UserDetailsFragment,
	private val id: Long
) : (ItemPosition) -> PlaceGroupItem {
	/**
	 * The position is unused, so every call builds the same content from errorData.info().
	 */
	override operator fun invoke(it: ItemPosition): PlaceGroupItem = with(errorData.info()) {

		// Retry reloads the id that was captured when this builder was made.
		InfoCardItem(
			iconRes = icon().resolve(IconType.Alert),
			title = title(),
			description = subtitle(),
			buttonText = fragment.getString(R.string.global_action_retry),
			onClick = ReloadByIdAction(fragment, id)
		)
	}
}
