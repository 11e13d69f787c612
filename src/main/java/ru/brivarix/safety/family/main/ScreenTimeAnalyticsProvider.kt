/*
 * Deferred lookup of ScreenTimeAnalytics from the Koin scope of the given component, passing on an
 * optional qualifier and parameters.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import analytics.screentime.ScreenTimeAnalytics

class ScreenTimeAnalyticsProvider(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : () -> ScreenTimeAnalytics {
    override fun invoke(): ScreenTimeAnalytics {
        // Every call resolves again; Koin's definition decides whether the instance is shared.
        return callbacks.getKoinScope().get(ScreenTimeAnalytics::class, qualifier, parameters)
    }
}
