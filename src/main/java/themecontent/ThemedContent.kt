package themecontent

import androidx.compose.runtime.Composable
import designtokens.DesignTokens
import theme.MelsafenTheme

/**
 * Draws [content] of a design-token theme. The caller has already provided the palette, text
 * styles and icons of [designTokens] (the palette chosen by [darkTheme]); this adds the values
 * the app's own components read (`AppTheme.colors`, `AppTheme.typography`, ...) and the Material
 * theme made of them, which have a single light set.
 */
@Composable
fun themedContent(
    designTokens: DesignTokens,
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) = MelsafenTheme(content)
