/*
 * Helpers that run a builder block and either put its rows into an adapter or return them.
 */
package app.expandable

import recycler.PlaceGroupItem

inline fun ExpandableAdapter.applyItems(block: ExpandableBuilder.() -> Unit) {
    val builder = ExpandableBuilder()
    builder.block()
    setItems(builder.items)
}

fun buildItems(block: ExpandableBuilder.() -> Unit): List<PlaceGroupItem> {
    val builder = ExpandableBuilder()
    builder.block()
    return builder.items
}

