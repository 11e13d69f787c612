/*
 * Wraps Material 3's ModalBottomSheet in the app theme's sheet and scrim colors, zero content
 * window insets, and a swipe indicator as the fallback drag handle. ModalV2 builds the sheet, and
 * rememberSheetStateV2 supplies its default state. A caller that passes its own SheetState loses
 * the skip of the half-open step unless that state sets it too.
 */
package app.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import navbar.swipeIndicator
import uikit.applyIf

/**
 * The caller's modifier is applied to both the sheet and the inner Column, so its effects appear
 * twice. When visible, the Column fills the sheet's height. [navbar], when given, is drawn above
 * the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalV2(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    sheetState: SheetState = rememberSheetStateV2(),
    navbar: (@Composable () -> Unit)? = null,
    dragHandle: (@Composable () -> Unit)? = null,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) = ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    modifier = modifier.padding(top = 24.dp),
    sheetState = sheetState,
    containerColor = AppTheme.colors.sheetBackground,
    scrimColor = AppTheme.colors.scrim,
    contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    dragHandle = {
        dragHandle?.invoke() ?: run {
            // Runs only when dragHandle is null, and the caller's modifier is not applied to this
            // indicator.
            swipeIndicator(
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
    },
    content = {
        Column(modifier = modifier.applyIf(visible) { fillMaxHeight() }.padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Children stack from the top and align to the start, with navbar first; the 80 dp
            // bottom padding follows the caller's modifier, and the 24 dp top padding sits on the
            // sheet itself.
            navbar?.invoke()
            content()
        }
    }
)

/**
 * With skipPartiallyExpanded true, the sheet opens straight to full height with no half-open stop.
 */
@Composable @OptIn(ExperimentalMaterial3Api::class) fun rememberSheetStateV2(): SheetState = rememberModalBottomSheetState(
    skipPartiallyExpanded = true,
)
