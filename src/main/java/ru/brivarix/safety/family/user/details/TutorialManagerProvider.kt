/*
 * Resolves TutorialManager through the Koin scope of the given component callbacks each time it is
 * called, with the stored qualifier and parameters.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import tutorial.TutorialManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TutorialManagerProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: ParametersDefinition?
) : () -> TutorialManager {
	override operator fun invoke(): TutorialManager {
		// The scope is resolved per call, so nothing is memoized here.
		val scope = callbacks.getKoinScope()
		return scope.get(TutorialManager::class, qualifier, function)
	}
}
