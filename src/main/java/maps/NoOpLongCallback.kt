/*
 * A (Long) -> Unit that ignores its argument; NO_OP is one shared instance.
 */
package maps

class NoOpLongCallback : (Long) -> Unit {
    companion object {
        val NO_OP = NoOpLongCallback()
    }
    override fun invoke(p1: Long) = Unit
}
