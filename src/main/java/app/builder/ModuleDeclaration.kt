/*
 * Creates a Module, runs the declaration on it, then returns it.
 */
package app.builder

import app.di.modules.Module

fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: ModuleDeclaration
): Module {
    val module = Module(createdAtStart)
    moduleDeclaration(module)
    return module
}
