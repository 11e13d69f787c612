/*
 * Provides preview content for the radio button cell: an empty row slot and a selected
 * RadioButtonCellWithLabel with a sample title, subtitle and icon.
 */
package app.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import image.ImageSource
import avatar.AvatarConstants

object RadioButtonCellPreviews {

    val emptyRowContent: @Composable RowScope.() -> Unit = {}

    val radioButtonCellPreview = @Composable {
        RadioButtonCellWithLabel(
            selected = true,
            onClick = {},
            title = "Title",
            subtitle = "Subtitle",
            icon = ImageSource.ResourceSource(AvatarConstants.sampleIcon),
        )
    }
}
