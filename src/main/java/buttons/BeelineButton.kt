package buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.status.PrimaryButton

/**
 * The main action of a full-screen story page: a full-width filled button with [text], kept
 * 20 dp off the screen's sides; a tap calls [onClick].
 */
@Composable
fun BeelineButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) = PrimaryButton(
    modifier = modifier.padding(horizontal = 20.dp),
    text = text,
    onClick = onClick,
)
