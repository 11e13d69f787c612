package app.status

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTheme
import androidx.compose.material3.TextButton as MaterialTextButton

/**
 * A full-width filled button with [text]. While [showProgress] the button shows a spinner in
 * place of the text and ignores taps.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = { if (!showProgress) onClick() },
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = Color.White,
            disabledContainerColor = AppTheme.colors.disabled,
            disabledContentColor = Color.White,
        ),
    ) {
        if (showProgress) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Label(text = text, color = Color.White, style = AppTheme.typography.button, textAlign = TextAlign.Center)
        }
    }
}

/**
 * A full-width button drawn as text only, in the colour of its [level]: the accent for
 * [Level.PRIMARY], the secondary text colour for [Level.SECONDARY], the error colour for
 * [Level.ERROR]. While [showProgress] it shows a spinner and ignores taps.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    level: Level = Level.PRIMARY,
    onClick: () -> Unit,
) {
    val color = when (level) {
        Level.PRIMARY -> AppTheme.colors.accent
        Level.SECONDARY -> AppTheme.colors.textSecondary
        Level.ERROR -> AppTheme.colors.error
    }
    MaterialTextButton(
        onClick = { if (!showProgress) onClick() },
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = enabled,
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (showProgress) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = color, strokeWidth = 2.dp)
            } else {
                Label(
                    text = text,
                    color = if (enabled) color else AppTheme.colors.disabledText,
                    style = AppTheme.typography.button,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** A tappable piece of text in [color] (the accent by default), sized to its text. */
@Composable
fun InlineButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Label(
        text = text,
        modifier = modifier,
        color = when {
            !enabled -> AppTheme.colors.disabledText
            color != Color.Unspecified -> color
            else -> AppTheme.colors.accent
        },
        style = AppTheme.typography.button,
        onClick = if (enabled) onClick else null,
    )
}
