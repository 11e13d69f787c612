/*
 * Looks up UserPreferences in the Koin scope belonging to the component callbacks on every
 * invocation, forwarding the optional qualifier and parameters definition.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import app.preferences.UserPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserPreferencesProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: ParametersDefinition?
) : () -> UserPreferences {
	override operator fun invoke(): UserPreferences {
		val scope = callbacks.getKoinScope()
		// Koin throws here if no matching definition exists.
		return scope.get(UserPreferences::class, qualifier, function)
	}
}
