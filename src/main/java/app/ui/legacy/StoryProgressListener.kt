/*
 * Binds a page index to an optional progress callback, forwarding each progress value.
 */
package app.ui.legacy

class StoryProgressListener(private val function: ((Int, Float) -> Unit)?, private val index: Int) : (Float) -> Unit {
    override fun invoke(it: Float) {
        function?.invoke(index, it)
    }
}
