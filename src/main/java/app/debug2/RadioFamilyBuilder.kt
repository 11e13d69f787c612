/*
 * Builds a user list that acts as a radio group. buildRadioGroup wraps each user in a
 * UserSelectItem inside one GroupieAdapter, and each item's selection callback runs applySelection
 * over that same adapter. applySelection walks every group, sets each item's check state by
 * comparing ids, and then passes the chosen id to the optional listener.
 */
package app.debug2

import android.content.Context
import app.adapter.groupieBuilder
import app.family.ui.UserSelectItem
import app.navigation3.DrawableRes2
import app.userview.UserData
import com.xwray.groupie.GroupieAdapter
import timber.log.Timber

object RadioFamilyBuilder {

    private val itemLayout = DrawableRes2.item
    private val spacingRes = DrawableRes2.spacing

    // Checks only the item whose user id matches the selected one
    private fun applySelection(
        adapter: GroupieAdapter,
        selectedId: Long,
        onSelected: ((Long) -> Unit)?
    ) {

        // Each group must hold a UserSelectItem at index 0; any other item type makes the cast
        // throw.
        for (groupPosition in 0 until adapter.itemCount) {

            val selectItem = adapter.getItem(groupPosition)
                .getItem(0) as UserSelectItem

            Timber.d("$selectedId, ${selectItem.userId}")
            selectItem.setChecked(selectItem.userId == selectedId)
        }
        // The listener runs only after every item has been updated, so it sees the final check
        // state; if two users share an id, both stay checked.
        if (onSelected != null) {
            onSelected.invoke(selectedId)
        }

    }

    fun getItemLayout(): Int = itemLayout

    fun getSpacingRes(): Int = spacingRes

    fun buildRadioGroup(
        context: Context,
        users: List<UserData>,
        checkButtonDrawable: Int,
        onSelected: ((Long) -> Unit)?
    ): GroupieAdapter {

        // Created before the items so that each item's callback can capture it; the callbacks only
        // run later, after update has filled the adapter.
        val adapter = GroupieAdapter()

        val adapterItems = groupieBuilder {
            users.forEach { user ->

                item {
                    UserSelectItem(
                        userId = user.id,
                        name = user.name,
                        imageUrl = user.avatar,
                        context = context,
                        buttonDrawableRes = checkButtonDrawable
                    ) { selectedId ->
                        RadioFamilyBuilder.applySelection(adapter, selectedId, onSelected)
                    }
                }
            }
        }

        adapter.update(adapterItems)
        return adapter
    }
}
