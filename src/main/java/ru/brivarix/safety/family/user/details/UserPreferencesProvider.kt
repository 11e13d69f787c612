package ru.brivarix.safety.family.user.details

import android.content.ComponentCallbacks
import app.preferences.UserPreferences

class UserPreferencesProvider(
	private val callbacks: ComponentCallbacks,
	private val qualifier: wb.a_2?,
	private val function: (() -> Any)?
) : () -> UserPreferences {
	/**
	 * A fresh lookup runs on each call; nothing is cached in this class.
	 */
	override operator fun invoke(): UserPreferences {
		val scope = fb.a_2.a(callbacks)
		return scope.e(UserPreferences::class, qualifier, function)
	}
}
