package ru.brivarix.safety.family.user.details

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Utility class that retrieves arguments for the current fragment.
 *
 * This class implements a function interface pattern, providing a lambda-like
 * syntax for retrieving fragment arguments.
 */
class FragmentArgumentsGetter(
	private val fragment: Fragment
) : () -> Bundle {
	/**
	 * A missing bundle throws IllegalStateException naming the fragment, and this never returns
	 * null.
	 */
	override operator fun invoke(): Bundle = fragment.arguments
		?: throw IllegalStateException("Fragment $fragment has null arguments")
}
