package app.debug2

import android.content.Context
import app.adapter.groupieBuilder
import app.family.ui.RadioFamilyItem
import app.navigation3.DrawableRes2
import app.userview.UserData
import j8.m_2
import timber.log.Timber

object RadioFamilyBuilder {

    private val itemLayout = DrawableRes2.item
    private val spacingRes = DrawableRes2.spacing

    // Checks only the item whose user id matches the selected one
    private fun applySelection(
        adapter: m_2,
        selectedId: Long,
        onSelected: ((Long) -> Unit)?
    ) {

        // Each group must hold a RadioFamilyItem at index 0; any other item type makes the cast
        // throw.
        for (groupPosition in 0 until adapter.itemCount) {

            val selectItem = adapter.getItem(groupPosition)
                .getItem(0) as RadioFamilyItem

            Timber.a("$selectedId, ${selectItem.userId}")
            // Assigned for every item, so the previous choice is unchecked; items sharing the
            // selected id would all be checked.
            selectItem.isChecked = selectItem.userId == selectedId
            if (onSelected != null) {
                onSelected.invoke(selectedId)
            }
        }

    }

    fun getItemLayout(): Int = itemLayout

    fun getSpacingRes(): Int = spacingRes

    fun buildRadioGroup(
        context: Context,
        users: List<UserData>,
        checkButtonDrawable: Int,
        onSelected: ((Long) -> Unit)?
    ): m_2 {

        // Created before the items so each click callback can capture it and update every row.
        val adapter = m_2()

        val adapterItems = groupieBuilder {
            users.forEach { user ->

                item {
                    RadioFamilyItem(
                        userId = user.id,
                        displayName = user.name,
                        profileUrl = user.avatar,
                        context = context,
                        drawableRes = checkButtonDrawable
                    ) { selectedId ->
                        RadioFamilyBuilder.applySelection(adapter, selectedId, onSelected)
                    }
                }
            }
        }

        adapter.h(adapterItems)
        return adapter
    }
}
