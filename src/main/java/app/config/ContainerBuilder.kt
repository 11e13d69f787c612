/*
 * Sets up a Container step by step. build() returns a builder with a fresh container, and
 * withModules or withModuleArray load modules into it and return the same builder for chaining.
 * start() then creates the eager instances. Loading always passes false for eager creation, so
 * eager instances exist only after start().
 */
package app.config

import app.di.modules.Module
import timing.Clock
import logging.LogLevel

class ContainerBuilder private constructor() {

    val container: Container = Container()
    /**
     * Never changed in this class, so every load allows overrides.
     */
    private var allowOverride: Boolean = true

    private fun applyModules(modules: List<Module>) {
        container.loadModules(modules, allowOverride, false)
    }

    fun start() {
        container.createEagerInstances()
    }

    fun withModules(modules: List<Module>): ContainerBuilder {
        val logger = container.logger
        // Timing is only measured when INFO output is enabled
        if (logger.isEnabled(LogLevel.INFO)) {
            val (_, duration) = Clock.measureDuration { applyModules(modules) }
            // Counts all the root scope's definitions after loading, so earlier loads are included
            // as well.
            val definitionCount = container.rootScope.definitionCount()
            container.logger.log(LogLevel.INFO, "Started $definitionCount definitions in $duration ms")
        } else {
            applyModules(modules)
        }
        return this
    }

    fun withModuleArray(vararg modules: Module) = withModules(modules.toList())

    companion object {
        fun build(): ContainerBuilder {
            return ContainerBuilder()
        }
    }
}
