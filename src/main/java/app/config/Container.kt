/*
 * Holds one container's scope registry, root scope, instance registry, property registry and
 * logger, and passes scope lookups and module loading on to them. loadModules flattens the given
 * modules into a set and loads it into the root scope first, with the override flag, then into the
 * scope registry. After that it can create eager instances, which createEagerInstances times and
 * logs at debug level.
 */
package app.config

import app.di.modules.Module
import app.di.modules.Modules
import app.permission.key.Qualifier
import timing.Clock
import logging.Logger
import logging.NoOpLogger
import property.PropertyRegistry
import registry.InstanceRegistry
import registry.RootScope
import registry.ScopeRegistry
import scope.Scope

class Container() {

    val scopes: ScopeRegistry = ScopeRegistry(this)
    val rootScope: RootScope = RootScope(this)
    private val instances = InstanceRegistry(this)
    private val properties = PropertyRegistry(this)
    /**
     * Starts as a NoOpLogger and can be replaced only from inside this class. The debug lines in
     * createEagerInstances go through it.
     */
    var logger: Logger = NoOpLogger()
        private set

    fun getScope(scopeId: String, qualifier: Qualifier, source: Any? = null): Scope =
        this.scopes.getScope(scopeId, qualifier, source)
    fun findScope(scopeId: String): Scope? = this.scopes.findScope(scopeId)
    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        val (_, duration) = Clock.measureDuration {
            rootScope.createEagerInstances()
        }
        logger.debug("Created eager instances in $duration ms")
    }
    fun loadModules(modules: List<Module>, allowOverride: Boolean = true, createEagerInstances: Boolean = false) {
        val allModules: Set<Module> = Modules.flattenModules(modules)
        rootScope.loadModules(allModules, allowOverride)
        scopes.loadModules(allModules)

        // This runs after both registries have loaded the modules, so eager creation sees every
        // definition.
        if (createEagerInstances) {
            this.createEagerInstances()
        }
    }
}
