package texts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.status.Label
import melsafen.label.TypographySize
import theme.AppTheme

/**
 * A block of descriptive text in the current content colour; [typography] picks its size, from
 * the large body style for [TypographySize.L] down to the caption style for [TypographySize.XS].
 */
@Composable
fun Description(
    modifier: Modifier = Modifier,
    text: String,
    typography: TypographySize = TypographySize.M,
) = Label(
    text = text,
    modifier = modifier,
    color = Color.Unspecified,
    style = when (typography) {
        TypographySize.L -> AppTheme.typography.body
        TypographySize.M -> AppTheme.typography.bodySmall
        TypographySize.S, TypographySize.XS -> AppTheme.typography.caption
    },
)
