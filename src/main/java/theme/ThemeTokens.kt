package theme

/** The two colour palettes of a design-token theme: one for light mode, one for dark mode. */
interface ThemeTokens {
    val lightPalette: ColorPalette
    val darkPalette: ColorPalette
}
