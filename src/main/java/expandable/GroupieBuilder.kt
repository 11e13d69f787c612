package expandable

import app.expandable.ExpandableBuilder
import app.expandable.buildItems
import recycler.PlaceGroupItem

/** Builds list rows with the [ExpandableBuilder] DSL (`item { ... }`, `expandable(header) { ... }`). */
fun groupieBuilder(block: ExpandableBuilder.() -> Unit): List<PlaceGroupItem> = buildItems(block)

/** Appends the rows built by [block] after the adapter's current rows. */
fun app.expandable.ExpandableAdapter.addAll(block: ExpandableBuilder.() -> Unit) {
    addAll(buildItems(block))
}
