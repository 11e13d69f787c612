/*
 * Looks up a ChildrenRepository in the Koin scope of the given component, passing the optional
 * qualifier and parameters through. The lookup runs on each invoke, not at construction.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.place.info.ChildrenRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainScreenChildrenProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ChildrenRepository {
    override fun invoke(): ChildrenRepository = callbacks.getKoinScope().get(ChildrenRepository::class, qualifier, parameters)
}
