/*
 * Resolves UserPreferences from the Koin scope linked to the given component callbacks on each
 * invoke. It passes through the optional qualifier and the lazily built parameters.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.preferences.UserPreferences

class UserPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<UserPreferences> {
    override fun invoke(): UserPreferences = callbacks.getKoinScope().get<UserPreferences>(qualifier, parameters)
}
