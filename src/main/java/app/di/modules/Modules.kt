/*
 * Flattens nested modules into one ordered set and builds the error raised when a definition key
 * is already taken.
 */
package app.di.modules

import app.di.instance.BeanFactory
import org.koin.core.error.DefinitionOverrideException

fun flattenModules(modules: List<Module>): Set<Module> {
    val buffer = LinkedHashSet<Module>()
    collectModules(modules, buffer)
    return buffer
}

/**
 * Depth-first, pre-order: each module goes in before its submodules, and a module met again is
 * skipped. For [A(B), C] the result is A, B, C.
 */
private fun collectModules(list: List<Module>, buffer: MutableSet<Module>) {
    list.forEach { module ->
        buffer.add(module)
        collectModules(module.submodules, buffer)
    }
}

fun throwDefinitionOverride(factory: BeanFactory, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
