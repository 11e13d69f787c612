package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment

/**
 * Utility class that returns the current fragment as a host fragment.
 *
 * This class implements a function interface pattern, providing a lambda-like
 * syntax for retrieving the current fragment as a host fragment.
 */
class HostFragmentGetter(
	private val fragment: Fragment
) : () -> Fragment {
	/**
	 * Every call returns the fragment given at construction, never its parent.
	 */
	override operator fun invoke(): Fragment = fragment
}
