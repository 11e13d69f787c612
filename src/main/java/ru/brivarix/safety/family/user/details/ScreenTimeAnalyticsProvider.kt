/*
 * Returns the ScreenTimeAnalytics instance registered in Koin, looked up through the callbacks'
 * scope with the stored qualifier and parameters on each invocation.
 */
package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import analytics.screentime.ScreenTimeAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScreenTimeAnalyticsProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: ParametersDefinition?
) : () -> ScreenTimeAnalytics {
	override operator fun invoke(): ScreenTimeAnalytics {
		val scope = callbacks.getKoinScope()
		// A null parameters definition means no injection parameters are passed.
		return scope.get(ScreenTimeAnalytics::class, qualifier, function)
	}
}
