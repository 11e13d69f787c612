package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import unnamed.MapProviderSelector

class ExtraServiceProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val function: (() -> Any)?
) : () -> MapProviderSelector {
	/**
	 * Supplies a MapProviderSelector, and the lookup repeats on every call.
	 */
	override operator fun invoke(): MapProviderSelector {
		val scope = fb.a_2.a(callbacks)
		return scope.e(MapProviderSelector::class, qualifier, function)
	}
}
