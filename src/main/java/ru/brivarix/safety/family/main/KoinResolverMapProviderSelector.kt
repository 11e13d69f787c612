/*
 * Each call asks the Koin scope of the given component for a MapProviderSelector, passing the
 * optional qualifier and parameter factory through. The Koin definition decides whether instances
 * are shared.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import unnamed.MapProviderSelector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolverMapProviderSelector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MapProviderSelector {

    override fun invoke(): MapProviderSelector {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
