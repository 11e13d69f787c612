/*
 * Renders a title, an optional secondary-colored subtitle and optional bottom space in a top-start
 * aligned column. The size value picks the title's text style, and the subtitle and its 8 dp gap
 * appear only for a non-empty subtitle.
 */
package melsafen.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.status.Label
import extensions.empty
import theme.AppTheme
import ui.htmltext.TextOverflow

@Composable
fun Title(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = String.empty(),
    size: TypographySize,
    titleMaxLines: Int = Int.MAX_VALUE,
    subtitleMaxLines: Int = Int.MAX_VALUE,
    subtitleFontSize: TextUnit = TextUnit.Unspecified,
    titleOverflow: TextOverflow = TextOverflow.Clip,
    subtitleOverflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    withSpacer: Boolean = false
) {
    // XS maps to bodySmall, the same base style that the subtitle uses.
    val textStyle = when (size) {
        TypographySize.L -> AppTheme.typography.titleLarge
        TypographySize.M -> AppTheme.typography.titleMedium
        TypographySize.S -> AppTheme.typography.titleSmall
        TypographySize.XS -> AppTheme.typography.bodySmall
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // textAlign is passed only to the title, and the subtitle label gets no alignment
        // argument.
        Label(
            text = title,
            textStyle = textStyle,
            maxLines = titleMaxLines,
            overflow = titleOverflow,
            textAlign = textAlign
        )
        // An empty subtitle skips both the label and the 8 dp gap, so the column holds only the
        // title.
        if (subtitle.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Label(
                text = subtitle,
                color = AppTheme.colors.textSecondary,
                fontSize = subtitleFontSize,
                textStyle = AppTheme.typography.bodySmall,
                maxLines = subtitleMaxLines,
                overflow = subtitleOverflow
            )
        }
        // The 20 dp spacer goes after the subtitle, or after the title when no subtitle is shown.
        if (withSpacer) {
            Spacer(Modifier.height(20.dp))
        }
    }
}
