/*
 * Resolves a LocationTracker from the component's Koin scope each time it is invoked. The optional
 * qualifier and parameters are passed through unchanged.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.location3.LocationTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainScreenPreferencesProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> LocationTracker {
    override fun invoke(): LocationTracker = callbacks.getKoinScope().get(LocationTracker::class, qualifier, parameters)
}
