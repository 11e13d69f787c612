package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icons of a design-token theme. Each icon is read during composition (an implementation may
 * load it from a vector resource on every read).
 */
interface IconSet {
    val bankCardOutline: ImageVector @Composable get
    val radioButtonFilled: ImageVector @Composable get
    val chevronRight: ImageVector @Composable get
    val radioButtonOutline: ImageVector @Composable get
    val chevronDown: ImageVector @Composable get
    val close: ImageVector @Composable get
    val starOutline: ImageVector @Composable get
}
