package typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The five text styles of a screen theme, from the largest headline down to the small body text.
 */
@Immutable
class AppTypography(
    val textHeadlineLarge: TextStyle,
    val textTitleLarge: TextStyle,
    val textBodyLarge: TextStyle,
    val textBodyMedium: TextStyle,
    val textBodySmall: TextStyle,
)

/** An [AppTypography] of the given styles. */
fun createAppTypography(
    textHeadlineLarge: TextStyle,
    textTitleLarge: TextStyle,
    textBodyLarge: TextStyle,
    textBodyMedium: TextStyle,
    textBodySmall: TextStyle,
): AppTypography = AppTypography(
    textHeadlineLarge = textHeadlineLarge,
    textTitleLarge = textTitleLarge,
    textBodyLarge = textBodyLarge,
    textBodyMedium = textBodyMedium,
    textBodySmall = textBodySmall,
)
