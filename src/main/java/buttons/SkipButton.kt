package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.status.Label
import text.Text
import theme.AppTheme

/**
 * The "skip" text drawn over a story in white; the caller makes it tappable through [modifier].
 */
@Composable
fun SkipButton(
    modifier: Modifier = Modifier,
    text: Text,
) = Label(
    text = Text.resolve(text),
    modifier = modifier,
    color = Color.White,
    style = AppTheme.typography.button,
)
