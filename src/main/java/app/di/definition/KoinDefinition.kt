/*
 * Pairs a Koin Module with an InstanceFactory of any type.
 */
package app.di.definition

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

data class KoinDefinition(
    val module: Module,
    val factory: InstanceFactory<*>,
)
