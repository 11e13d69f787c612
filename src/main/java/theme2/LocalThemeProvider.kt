/*
 * Picks a dimension set from the current screen height and provides it to the composable content,
 * together with the text style holder.
 */
package theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun ProvideLocals(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp

    // Dimensions are chosen by the screen height in dp
    val dimens = when {
        // Both bounds are inclusive: 620 dp gets the small set, 700 dp gets medium, and 751 dp
        // gets large.
        screenHeight <= 620 -> smallDimens()
        screenHeight <= 750 -> mediumDimens()
        else -> largeDimens()
    }

    CompositionLocalProvider(
        LocalDimens provides dimens,
        LocalTypography provides textStyleHolder(),
        content = content
    )
}
