/*
 * Reports the active flag by asking ActiveSetter on every call.
 */
package activestate

class ActiveStateHolder(
    private val activeSetter: ActiveSetter,
) {
    fun isActive(): Boolean = activeSetter.isActive()
}
