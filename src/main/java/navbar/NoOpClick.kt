/*
 * Shared click handler that does nothing, used as the default.
 */
package navbar

internal
object NoOpClick : () -> Unit {
    override fun invoke() {}
}
