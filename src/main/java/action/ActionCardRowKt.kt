/*
 * Shows actions as a horizontally scrolling row of cards, reporting each card's window position
 * with its list index whenever layout places it.
 */
package action

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow

@Composable
fun ActionCardRow(actions: List<Action>, onPositioned: (Offset, Int) -> Unit) {
    LazyRow {
        // LazyRow composes only visible items, so off-screen cards report no position until they
        // are scrolled in.
        itemsIndexed(actions) { i, action ->
            ActionCard(
                Modifier.onGloballyPositioned { coordinates ->
                    onPositioned(coordinates.positionInWindow(), i)
                }, action, action.onClick
            )
        }
    }
}
