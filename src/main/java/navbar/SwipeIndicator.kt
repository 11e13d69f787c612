package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** The handle at the top of a sheet: a 40×4 dp rounded bar, 8 dp below the sheet's top edge. */
@Composable
fun swipeIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .height(4.dp)
            .width(40.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(color = AppTheme.colors.swipeIndicator),
    )
}
