/*
 * Supplies SmService from Koin, resolving it in the scope of the given component callbacks
 * whenever invoked.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import service.SmService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SmServiceProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: ParametersDefinition?
) : () -> SmService {
	override operator fun invoke(): SmService {
		val scope = callbacks.getKoinScope()
		// Resolution failures from Koin propagate to the caller uncaught.
		return scope.get(SmService::class, qualifier, function)
	}
}
