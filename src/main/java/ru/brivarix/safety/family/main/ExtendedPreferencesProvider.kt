/*
 * Looks up ExtendedPreferences in the Koin scope of the given component callbacks on each invoke.
 * It forwards the optional qualifier and the parameter supplier.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.preferences.ExtendedPreferences

class ExtendedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ExtendedPreferences> {
    override fun invoke(): ExtendedPreferences = callbacks.getKoinScope().get<ExtendedPreferences>(qualifier, parameters)
}
