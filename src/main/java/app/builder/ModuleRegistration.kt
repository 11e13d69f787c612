/*
 * Records an extra class on a definition and registers its type reference in the module under a
 * key derived from that class.
 */
package app.builder

import app.di.definition.InstanceKeys
import app.di.definition.ModuleDefinition
import kotlin.reflect.KClass

fun ModuleDefinition.includeClass(clazz: KClass<*>) = apply {
    this.typeRef.definition.includedClasses = this.typeRef.definition.includedClasses + clazz
    val instanceKey = InstanceKeys.instanceKey(clazz, this.typeRef.definition.eagerKeys, this.typeRef.definition.createdAtStart)
    this.module[instanceKey] = this.typeRef
}
