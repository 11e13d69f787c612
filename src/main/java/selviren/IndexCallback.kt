/*
 * Adapts an optional (Int) callback into a no-argument function bound to a fixed index.
 */
package selviren

internal class IndexCallback(private val callback: ((Int) -> Unit)?, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        callback?.invoke(index)
    }
}
