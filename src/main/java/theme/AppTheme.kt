/*
 * Picks the dark or light palette from the tokens and provides it, with typography and icons, to
 * the content composed inside.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import designtokens.DesignTokens
import themecontent.themedContent

@Composable
fun AppTheme(
    tokens: DesignTokens = DesignTokens,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) tokens.themeTokens.darkPalette
    else tokens.themeTokens.lightPalette
    // Without these providers, reading any of these locals fails with an error.
    CompositionLocalProvider(
        localColors provides colors,
        localTypography provides tokens.typography,
        localIcons provides tokens.iconSet
    ) {
        themedContent(
            designTokens = tokens,
            darkTheme = darkTheme,
            content = content
        )
    }
}
