package listdsl

import app.expandable.ExpandableBuilder
import recycler.PlaceGroupItem

/** Builds list rows with the [ExpandableBuilder] DSL; the same as [app.expandable.buildItems]. */
fun buildItems(block: ExpandableBuilder.() -> Unit): List<PlaceGroupItem> = app.expandable.buildItems(block)
