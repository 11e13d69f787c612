/*
 * Supplies an AuthStore by looking it up, with the given qualifier and parameter supplier, in the
 * Koin scope of the component callbacks.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import auth.AuthStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AuthStore> {
    override fun invoke(): AuthStore = callbacks.getKoinScope().get<AuthStore>(qualifier, parameters)
}
