/*
 * Hosts a Compose lazy column with one row of action cards inside a classic View hierarchy.
 * Callers add actions through addAction, which updates the displayed row. The row reports each
 * card's offset by index, and getItemsPosition exposes those offsets.
 */
package ru.brivarix.safety.family.user.details.compose

import action.Action
import action.ActionCardRow
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import maputils.copyOf

class ActionCardComposableView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * This is a snapshot state list, so each added action causes the row to recompose.
     */
    private val _actions : MutableList<Action> = mutableStateListOf()
    /**
     * This is a plain map, so writes here trigger no recomposition. It is empty until the row
     * reports offsets.
     */
    private val _itemPositions : MutableMap<Int, Offset> = mutableMapOf()

    @Composable
    override fun Content() {
        // The nested-scroll interop connection lets this column cooperate with a View-based
        // scrolling parent.
        LazyColumn (
            modifier = Modifier.nestedScroll(
                connection = rememberNestedScrollInteropConnection()
            )
        ) {
            item {
                ActionCardRow(_actions) {
                    // A later report for the same index replaces the earlier offset.
                    offsetY, index -> _itemPositions[index] = offsetY
                }
            }
        }
    }

    /**
     * Returns the list's add result.
     */
    fun addAction(action: Action) = _actions.add(action)

    fun getItemsPosition(): Map<Int, Offset> = _itemPositions.copyOf()
}
