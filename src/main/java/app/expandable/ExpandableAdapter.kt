/*
 * Recycler adapter that can be filled through the ExpandableBuilder DSL and passes holder attach
 * and detach events to its listener lists.
 */
package app.expandable

import recycler.PlaceHolder
import recycler.PlacesAdapter

open class ExpandableAdapter() : PlacesAdapter() {

    constructor(init: ExpandableBuilder.() -> Unit) : this() {
        setItems(buildItems(init))
    }

    override fun onHolderAttached(holder: PlaceHolder) {
        attachCallbacks.forEach { it.invoke(holder) }
        attachStateCallbacks.forEach { it.invoke(holder, true) }
    }

    override fun onHolderDetached(holder: PlaceHolder) {
        super.onHolderDetached(holder)
        // Detach listeners run after the base class has handled the holder, and they receive
        // false.
        attachStateCallbacks.forEach { it.invoke(holder, false) }
    }

    private val attachCallbacks = mutableListOf<(PlaceHolder) -> Unit>()
    private val attachStateCallbacks = mutableListOf<(PlaceHolder, attached: Boolean) -> Unit>()

}
