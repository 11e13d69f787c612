package navbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the navbar: its minimum height, the padding around its title, the title's size when
 * collapsed ([getNavbarTitleSize]) and how much it grows when expanded ([getNavbarSizeFactor]
 * times the scroll progress), and the widest the title may be.
 */
object NavbarDimens {
    val minHeight: Dp = 56.dp
    val titlePadding: Dp = 8.dp

    fun getNavbarTitleSize(): Dp = 17.dp
    fun getNavbarSizeFactor(): Dp = 34.dp
    fun getMaxNavbarTitleWidth(): Dp = 240.dp
}

/** Same as [NavbarDimens]. */
typealias NavbarDimensions = NavbarDimens

/** The navbar's spacing: its side padding (in dp) and its height at the top of a screen. */
object Size {
    const val padding16: Float = 16f
    val screenTop: Dp = NavbarDimens.minHeight
}

/** Sizes of the navbar's buttons: the square an icon button takes and a text button's least width. */
object IconDefaults {
    val ICON_WRAPPER_SIZE: Dp = 48.dp
    val BUTTON_MIN_WIDTH: Dp = 48.dp
}
