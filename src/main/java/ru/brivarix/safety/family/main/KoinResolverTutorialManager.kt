/*
 * Each call asks the Koin scope of the given component for a TutorialManager, passing the optional
 * qualifier and parameter factory through. The Koin definition decides whether instances are
 * shared.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import tutorial.TutorialManager

class KoinResolverTutorialManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TutorialManager {

    override fun invoke(): TutorialManager {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
