package designtokens

import theme.AppTypography
import theme.IconSet
import theme.ThemeTokens
import theme.Typography

/**
 * The design tokens of the app's theme ([theme.AppTheme] with tokens): the Melsafen palettes
 * (light and dark), the app's text styles and the Melsafen icons.
 */
object DesignTokens {
    val themeTokens: ThemeTokens = MelsafenTokens.instance
    val typography: Typography = AppTypography()
    val iconSet: IconSet = MelsafenIcons.instance
}
