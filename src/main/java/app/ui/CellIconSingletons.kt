/*
 * Holds composable lambdas as constants. One stacks sample title and icon cells in a top-start
 * column. The other three have empty bodies and fit row-scoped or Color-taking slots. Because they
 * are vals of an object, each lambda is built once and reused wherever it is referenced.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import avatar.AvatarConstants
import theme.AppTheme
import image.ImageSource
import ui.base.loremIpsum

// Preview content for the icon cells and empty defaults for their composable slots.
internal object CellIconSingletons {

    /**
     * Stacks six cells from top to bottom: a title-only cell, then icon cells with a trailing
     * icon, with trailing text and icon, a disabled copy, a long title and a two-line layout.
     */
    internal val cellIconLambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CellIconTitle(
                leftTitle = "Cell Icon",
                titleCapitalization = true,
            )
            CellIcon(
                leftTitle = "Cell Icon",
                titleCapitalization = true,
                leadingIcon = ImageSource.ResourceSource(AvatarConstants.sampleIcon),
                trailingIcon = ImageSource.ResourceSource(AvatarConstants.sampleTrailingIcon)
            )
            CellIcon(
                leftTitle = "Cell Icon",
                titleCapitalization = true,
                leadingIcon = ImageSource.ResourceSource(AvatarConstants.sampleIcon),
                trailingTextIcon = ImageSource.ResourceSource(AvatarConstants.sampleTextIcon),
                trailingText = "Text"
            )
            // Takes the same arguments as the cell above except enabled = false, so the enabled
            // and disabled forms appear one after the other.
            CellIcon(
                leftTitle = "Cell Icon",
                titleCapitalization = true,
                enabled = false,
                leadingIcon = ImageSource.ResourceSource(AvatarConstants.sampleIcon),
                trailingTextIcon = ImageSource.ResourceSource(AvatarConstants.sampleTextIcon),
                trailingText = "Text"
            )
            // A twelve-word filler title with only a leading icon gives a long-text case with no
            // trailing content.
            CellIcon(
                leftTitle = loremIpsum(words = 12),
                leadingIcon = ImageSource.ResourceSource(AvatarConstants.sampleIcon)
            )
            // Combines Top vertical alignment, a nine-word subtitle and a background taken from
            // the theme's primary color.
            CellIcon(
                leadingIcon = ImageSource.ResourceSource(AvatarConstants.sampleIcon),
                verticalAlignment = Alignment.Top,
                leftTitle = loremIpsum(words = 11),
                leftSubtitle = loremIpsum(words = 9),
                trailingIcon = ImageSource.ResourceSource(AvatarConstants.sampleTrailingIcon),
                backgdColor = AppTheme.colors.primary,
            )
        }
    }
    /**
     * The body is empty, so a row slot given this lambda adds no children.
     */
    internal val cellIconLambda2: @Composable RowScope.() -> Unit = {
    }
    /**
     * Like the lambda below, it ignores its Color argument and emits nothing.
     */
    internal val cellIconLambda3: @Composable (Color) -> Unit = {
    }
    internal val cellIconLambda4: @Composable (Color) -> Unit = {
    }
}
