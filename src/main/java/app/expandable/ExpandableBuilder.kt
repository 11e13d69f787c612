/*
 * Collects the rows of one list level in order, and an expandable header together with the rows
 * from its nested block becomes one ExpandableGroup. Nested blocks run in a fresh builder, so
 * positions restart at zero inside a group.
 */
package app.expandable

import recycler.ExpandableGroup
import recycler.PlaceGroupItem
import timber.log.Timber

class ExpandableBuilder {

    val items: MutableList<PlaceGroupItem> = mutableListOf()

    fun addItemFromCreator(itemCreator: ItemPosition.() -> PlaceGroupItem?) {
        // The creator sees the index its item would get at this level: with two items already
        // added it gets 2, and a null result adds nothing, so the next creator also sees 2.
        itemCreator(ItemPosition(items.size))?.let { items += it }
    }

    fun addExpandable(expandableItem: PlaceGroupItem, expand: Boolean = false, block: ExpandableBuilder.() -> Unit) {
        val group = ExpandableGroup(expandableItem, expand)
        val builder = ExpandableBuilder()
        builder.block()
        val subItems = builder.items
        val hasSubItems = subItems.isNotEmpty()
        if (!hasSubItems) {
            Timber.e(RuntimeException(), "expandable не добавил ни одного элемента, проверьте наличие item элементов в билдере")
        }
        group.addAll(subItems)
        // A group without sub items is logged and left out
        if (hasSubItems) {
            items += group
        }
    }

    fun addItem(item: PlaceGroupItem) { items += item }

    /** DSL form of [addItemFromCreator]: `item { SomeItem() }`. */
    fun item(itemCreator: ItemPosition.() -> PlaceGroupItem?) = addItemFromCreator(itemCreator)

    /** DSL form of [addExpandable]: `expandable(header) { item { ... } }`. */
    fun expandable(expandableItem: PlaceGroupItem, expand: Boolean = false, block: ExpandableBuilder.() -> Unit) =
        addExpandable(expandableItem, expand, block)

}
