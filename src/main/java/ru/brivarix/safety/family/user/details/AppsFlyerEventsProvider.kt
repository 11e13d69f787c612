/*
 * Fetches AppsFlyerEvents from the owner's Koin scope on every invoke, passing the qualifier and
 * parameters through unchanged.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import analytics.AppsFlyerEvents
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppsFlyerEventsProvider(
	private val owner: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val extra: ParametersDefinition?
) : () -> AppsFlyerEvents {
	override operator fun invoke(): AppsFlyerEvents {
		// Whether repeat calls return one instance depends on how the definition is declared in
		// Koin.
		return owner.getKoinScope().get(AppsFlyerEvents::class, qualifier, extra)
	}
}
