/*
 * Deferred lookup of a DeepLinkHandler from the Koin scope of the given component, passing on an
 * optional qualifier and parameters.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeepLinkHandlerProvider(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : () -> DeepLinkHandler {
    override fun invoke(): DeepLinkHandler {
        // Each invoke queries the scope again; whether a new instance comes back depends on the
        // Koin definition.
        return callbacks.getKoinScope().get(DeepLinkHandler::class, qualifier, parameters)
    }
}
