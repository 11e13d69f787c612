/*
 * Fetches a UsageAccessHelper from the component's Koin scope on every invoke, using the optional
 * qualifier and parameters. This lets callers defer resolution until first use.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.usage.UsageAccessHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainScreenComponentProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> UsageAccessHelper {
    override fun invoke(): UsageAccessHelper = callbacks.getKoinScope().get(UsageAccessHelper::class, qualifier, parameters)
}
