package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

// Circular background with inner padding for the back button
internal val NavbarLeftButtonPadding: @Composable Modifier.() -> Modifier = {
    background(
        color = AppTheme.colors.secondary,
        CircleShape
    ).padding(
        8.dp
    )
}
