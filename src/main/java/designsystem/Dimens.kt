package designsystem

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the full-screen story pages: the progress toolbar on top, the close icon, the story's
 * animation area under it, and the title and description below.
 */
class Dimens {
    /** The height of the status bar on this device (0 when the window has none). */
    @Composable
    fun statusBarHeight(): Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    /** Space above the toolbar's progress bars (and below them). */
    fun toolbarStart(): Dp = 8.dp

    /** Gap between two progress bars of the toolbar. */
    fun toolbarSpacing(): Dp = 4.dp

    /** Space between the close icon and the animation area under it. */
    fun closeIconTop(): Dp = 16.dp

    /** Height of the animation area under the close icon. */
    fun closeIconSize(): Dp = 320.dp

    /** Space above a story's title. */
    fun titleTop(): Dp = 24.dp

    /** Space between a story's title and its description. */
    fun descriptionTop(): Dp = 12.dp
}

/** The story page sizes; one set for all screens. */
val LocalDimens = staticCompositionLocalOf { Dimens() }
