package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.status.Level

/** [app.status.PrimaryButton] under the name this package's callers import. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    onClick: () -> Unit,
) = app.status.PrimaryButton(modifier, text, enabled, showProgress, onClick)

/** [app.status.TextButton] under the name this package's callers import. */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    level: Level = Level.PRIMARY,
    onClick: () -> Unit,
) = app.status.TextButton(text, modifier, enabled, showProgress, level, onClick)

/** [app.status.InlineButton] under the name this package's callers import. */
@Composable
fun InlineButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = app.status.InlineButton(text, modifier, color, enabled, onClick)
