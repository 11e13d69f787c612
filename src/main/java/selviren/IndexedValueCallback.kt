/*
 * Adapts an optional (Int, Float) callback into a (Float) function that passes its fixed index
 * first.
 */
package selviren

internal class IndexedValueCallback(
    private val callback: ((Int, Float) -> Unit)?,
    private val index: Int
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        callback?.invoke(index, value)
    }
}
