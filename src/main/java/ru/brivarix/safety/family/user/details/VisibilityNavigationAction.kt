package ru.brivarix.safety.family.user.details

import androidx.navigation.fragment.findNavController
import app.extensions.navigateSafely

/**
 * Navigation action that redirects to the visibility screen.
 *
 * This class implements a function interface pattern to perform navigation
 * to the visibility screen.
 */
class VisibilityNavigationAction(
	private val fragment: UserDetailsFragment
) : () -> Unit {
	override operator fun invoke() {
		with(fragment) {
			// actionVisibility takes no arguments, unlike actionCall, which needs the user id.
			navigateSafely(findNavController(), UserDetailsDirections.actionVisibility())
		}
	}
}
