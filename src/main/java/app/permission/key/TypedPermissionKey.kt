/*
 * Keys a class by the full name Koin's getFullName gives it, so two keys built for the same class
 * are equal and hash alike.
 */
package app.permission.key

import org.koin.ext.getFullName
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class TypedPermissionKey<out T : Any>(private val type: KClass<T>): Qualifier {
    override val value: String = type.getFullName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a StringPermissionKey holding the same text is never
        // equal to this key.
        if (other?.javaClass != javaClass) return false
        other as TypedPermissionKey<T>
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "q:'$value'"
    }


}
