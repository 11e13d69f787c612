/*
 * Deferred lookup of MapScreenAnalytics from the Koin scope of the given component, passing on an
 * optional qualifier and parameters.
 */
package ru.brivarix.safety.family.main

import tracking.MapScreenAnalytics
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapScreenAnalyticsProvider(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : () -> MapScreenAnalytics {
    override fun invoke(): MapScreenAnalytics {
        // Every call resolves again; Koin's definition decides whether the instance is shared.
        return callbacks.getKoinScope().get(MapScreenAnalytics::class, qualifier, parameters)
    }
}
