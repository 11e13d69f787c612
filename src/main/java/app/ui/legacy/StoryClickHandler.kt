/*
 * Binds a page index to an optional callback; invoking does nothing when unset.
 */
package app.ui.legacy

class StoryClickHandler(private val function: ((Int) -> Unit)?, private val index: Int) : () -> Unit {
    override fun invoke() {
        function?.invoke(index)
    }
}
