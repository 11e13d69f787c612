package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import analytics.screentime.ScreenTimeAnalytics

class ScreenTimeAnalyticsProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val function: (() -> Any)?
) : () -> ScreenTimeAnalytics {
	/**
	 * Each call repeats the lookup; qualifier and function pass through unchanged.
	 */
	override operator fun invoke(): ScreenTimeAnalytics {
		val scope = fb.a_2.a(callbacks)
		return scope.e(ScreenTimeAnalytics::class, qualifier, function)
	}
}
