/*
 * Resolves a MapProviderSelector from the Koin scope tied to the given component callbacks each
 * time it is invoked.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import unnamed.MapProviderSelector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ExtraServiceProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: ParametersDefinition?
) : () -> MapProviderSelector {
	override operator fun invoke(): MapProviderSelector {
		// The scope is looked up anew on each call rather than cached.
		val scope = callbacks.getKoinScope()
		return scope.get(MapProviderSelector::class, qualifier, function)
	}
}
