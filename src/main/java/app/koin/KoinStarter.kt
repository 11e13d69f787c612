/*
 * Starts the dependency container by passing the declaration block to the provider that
 * Ids.instance returns.
 */
package app.koin

import app.config.ContainerBuilder
import core.Ids

object KoinStarter {

    @JvmStatic
    fun startKoin(appDeclaration: ContainerBuilder.() -> Unit): ContainerBuilder {
        val provider = Ids.instance.provider()
        val container = provider.createStore(appDeclaration)

        return container
    }
}
