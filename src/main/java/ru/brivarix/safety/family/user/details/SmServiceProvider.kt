package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import service.SmService

class SmServiceProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val function: (() -> Any)?
) : () -> SmService {
	/**
	 * Both lookups run again on every call, and this class never stores the result.
	 */
	override operator fun invoke(): SmService {
		val scope = fb.a_2.a(callbacks)
		return scope.e(SmService::class, qualifier, function)
	}
}
