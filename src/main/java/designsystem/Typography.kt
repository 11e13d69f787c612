package designsystem

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import theme.AppTypography

/** The text style of a button's label. */
class Typography(val textStyle: TextStyle)

/** The label style of the full-screen pages' buttons: the app typography's button style. */
val LocalTypography = staticCompositionLocalOf { Typography(AppTypography().button) }
