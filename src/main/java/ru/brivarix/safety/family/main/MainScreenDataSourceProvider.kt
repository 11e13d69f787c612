/*
 * Deferred lookup of the MainScreenDataSource from the Koin scope of the given component, passing
 * on an optional qualifier and parameters.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import datasource.MainScreenDataSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainScreenDataSourceProvider(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : () -> MainScreenDataSource {
    override fun invoke(): MainScreenDataSource {
        // Every call resolves again; Koin's definition decides whether the instance is shared.
        return callbacks.getKoinScope().get(MainScreenDataSource::class, qualifier, parameters)
    }
}
