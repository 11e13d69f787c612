/*
 * Holds what one action tile shows and the callback it runs.
 */
package action

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class Action(
    val title: String, @DrawableRes val icon: Int, val backgroundColor: Color, val onClick: () -> Unit
)
