/*
 * Holds one process-wide container: createStore builds, registers, configures and starts it under
 * a lock, and get() returns it afterwards.
 */
package app.koin

import app.config.Container
import app.config.ContainerBuilder
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinStarterImpl : StateStoreProvider {

    private var koinApp: Container? = null
    private var pendingApp: ContainerBuilder? = null

    private fun startApp(application: ContainerBuilder) {
        if (koinApp != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        pendingApp = application
        koinApp = application.container
    }

    override fun createStore(appDeclaration: ContainerBuilder.() -> Unit): ContainerBuilder = synchronized(this) {
        val ka = ContainerBuilder.create()
        // Registration happens before the declaration runs, so if the block throws, the container
        // stays registered and a later call fails as already started.
        startApp(ka)
        appDeclaration(ka)
        ka.start()
        ka
    }

    override fun get(): Container {
        return koinApp ?: throw IllegalStateException("KoinApplication has not been started")
    }

}
