/*
 * Memoizes the class name that KoinPlatformTools.getClassName returns for each KClass in one map
 * shared by both functions.
 */
package phone.format

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val cache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.format(): String {
    return cache[this] ?: computeFormat()
}

fun KClass<*>.computeFormat(): String {
    val formatted = KoinPlatformTools.getClassName(this)
    cache[this] = formatted
    return formatted
}
