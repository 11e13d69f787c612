/*
 * Deferred lookup of SosAnalytics from the Koin scope of the given component, passing on an
 * optional qualifier and parameters.
 */
package ru.brivarix.safety.family.main

import tracking.SosAnalytics
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SosAnalyticsProvider(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : () -> SosAnalytics {
    override fun invoke(): SosAnalytics {
        // Every call resolves again; Koin's definition decides whether the instance is shared.
        return callbacks.getKoinScope().get(SosAnalytics::class, qualifier, parameters)
    }
}
