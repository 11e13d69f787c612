/*
 * Wraps a string as a key whose equality, hash code and text form all come from that string alone.
 */
package app.permission.key

class StringPermissionKey(override val value: String) : Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPermissionKey) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

}
