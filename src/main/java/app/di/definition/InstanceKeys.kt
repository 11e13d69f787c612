/*
 * Builds one string key from a class's full name, an optional qualifier value and a scope
 * qualifier.
 */
package app.di.definition

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

fun instanceKey(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier,
): String {
    val typeName = clazz.getFullName()
    // With a null qualifier the middle segment is empty, so the key keeps its three
    // colon-separated parts.
    val qualifierKey = qualifier?.value.orEmpty()
    return "$typeName:$qualifierKey:$scopeQualifier"
}
