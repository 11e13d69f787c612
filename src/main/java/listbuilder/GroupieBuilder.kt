package listbuilder

import app.expandable.ExpandableBuilder
import app.expandable.buildItems
import recycler.PlaceGroupItem

/** Builds list rows with the [ExpandableBuilder] DSL (`item { ... }`, `expandable(header) { ... }`). */
fun groupieBuilder(block: ExpandableBuilder.() -> Unit): List<PlaceGroupItem> = buildItems(block)
