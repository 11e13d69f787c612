package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import analytics.AppsFlyerEvents

class AppsFlyerEventsProvider(
	private val owner: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val extra: (() -> Any)?
) : () -> AppsFlyerEvents {
	/**
	 * Each call repeats the lookup and passes qualifier and extra through unchanged.
	 */
	override operator fun invoke(): AppsFlyerEvents {
		return fb.a_2.a(owner).e(AppsFlyerEvents::class, qualifier, extra)
	}
}
