/*
 * Groups the settings of one cell row into an immutable value, so callers name only the fields
 * they change.
 */
package app.ui

import androidx.compose.ui.Modifier
import image.ImageSource
import utils.empty

/**
 * Each field has a default: texts start empty, avatar is null, maxLines is Int.MAX_VALUE and
 * onClick does nothing.
 */
data class CellData(
    val modifier: Modifier = Modifier,
    val divider: Boolean = false,
    val textReverse: Boolean = false,
    val enabled: Boolean = true,
    val leftTitle: String = String.empty(),
    val leftSubtitle: String = String.empty(),
    val rightTitle: String = String.empty(),
    val rightSubtitle: String = String.empty(),
    val rightSubtitleSale: Boolean = false,
    val maxLines: Int = Int.MAX_VALUE,
    val avatar: ImageSource? = null,
    val avatarSize: ComponentSize = ComponentSize.MEDIUM,
    val onClick: () -> Unit = {}
)
