/*
 * Holds one dependency-injection module's bean factories in a map keyed by the string instanceKey
 * builds from type, qualifier and scope qualifier, together with its scope definitions, eagerly
 * created keys and nested submodules. Equality and hashing use only an id generated at
 * construction, so two modules with the same contents still count as different.
 */
package app.di.modules

import app.di.definition.instanceKey
import app.di.instance.BeanFactory
import app.di.instance.ScopeDefinition
import app.platform.Ids

class Module(val createdAtStart: Boolean = false) {

    var scopes: HashSet<ScopeDefinition> = HashSet()
    private val id: String = Ids.Default.generateId()

    val factories: HashMap<String, BeanFactory> = HashMap()
    val eagerKeys: HashSet<String> = HashSet()
    val submodules: MutableList<Module> = ArrayList()

    /**
     * Adds only the primary-type key. registerFactories adds the secondary-type keys, so calling
     * both maps several keys to the same factory.
     */
    fun registerFactory(instanceFactory: BeanFactory) {
        val beanDefinition = instanceFactory.beanDefinition
        val key =
            instanceKey(beanDefinition.primaryType, beanDefinition.qualifier, beanDefinition.scopeQualifier)
        putFactory(key, instanceFactory)
    }

    /**
     * Adds one entry per secondary type, each pointing at the same factory. If there are no
     * secondary types, nothing is added.
     */
    fun registerFactories(instanceFactory: BeanFactory) {
        val beanDefinition = instanceFactory.beanDefinition
        beanDefinition.secondaryTypes.forEach {
            val key =
                instanceKey(it, beanDefinition.qualifier, beanDefinition.scopeQualifier)
            putFactory(key, instanceFactory)
        }
    }

    fun addScope(instanceFactory: ScopeDefinition) {
        scopes.add(instanceFactory)
    }

    /**
     * A later factory with the same key replaces the earlier one without any check.
     */
    fun putFactory(mapping: String, factory: BeanFactory) {
        factories[mapping] = factory
    }

    override fun hashCode() = id.hashCode()

    /**
     * Compares only the generated id, matching hashCode. The runtime classes must be the same, so
     * an instance of a subclass never equals a Module.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null -> false
            Module::class.java != other.javaClass -> false
            id != (other as Module).id -> false
            else -> true
        }
    }
}
