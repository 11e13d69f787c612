package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Utility class that retrieves the NavBackStackEntry of the given destination.
 *
 * This class implements a function interface pattern, providing a lambda-like
 * syntax for getting the back stack entry associated with [destinationId].
 */
class BackStackEntryGetter(
	private val fragment: Fragment,
	private val destinationId: Int,
) : () -> NavBackStackEntry {
	/**
	 * getBackStackEntry throws IllegalArgumentException when destinationId is not on the back
	 * stack, so call this only while it is.
	 */
	override operator fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(
		destinationId
	)
}
