package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import tutorial.TutorialManager

class TutorialManagerProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val function: (() -> Any)?
) : () -> TutorialManager {
	/**
	 * A fresh lookup runs on each call; nothing is cached in this class.
	 */
	override operator fun invoke(): TutorialManager {
		val scope = fb.a_2.a(callbacks)
		return scope.e(TutorialManager::class, qualifier, function)
	}
}
