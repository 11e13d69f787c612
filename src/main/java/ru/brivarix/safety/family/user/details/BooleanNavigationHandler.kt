package ru.brivarix.safety.family.user.details

import app.extensions.navigateSafely
import androidx.navigation.fragment.findNavController
import app.userview.UserData

/**
 * Navigation handler that performs specific navigation actions based on input boolean.
 */
class BooleanNavigationHandler(
	private val fragment: UserDetailsFragment,
	private val userData: UserData
) : (Boolean) -> Unit {
	override operator fun invoke(it: Boolean) {
		// true opens the call screen for userData.id; false calls navigateToSettings on the
		// fragment.
		if (it) {
			navigateSafely(
				fragment.findNavController(),
				UserDetailsDirections.actionCall(userData.id)
			)
		} else {
			fragment.navigateToSettings()
		}
	}
}
