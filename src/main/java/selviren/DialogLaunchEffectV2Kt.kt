/*
 * Hosts a modal bottom sheet that opens itself after a short delay and reports closing through
 * onDismiss. The content receives the sheet state and a dismiss callback. Both that callback and a
 * change of the sheet's value to Hidden call onDismiss about 100 ms later, on the composition's
 * coroutine scope.
 */
package selviren

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun DialogLaunchEffectV2(
    skipPartiallyExpanded : Boolean = true,
    onDismiss : () -> Unit,
    сontent : @Composable (
        sheetState : SheetState, // lets the content control the sheet directly, e.g. sheetState.hide()
        dismissDelayedEffect : () -> Unit, // hides the sheet, then calls onDismiss after a short delay
    ) -> Unit,
) {

    val scope = rememberCoroutineScope()

    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = { value ->
            if (value == SheetValue.Hidden) {
                // onDismiss runs in a launched coroutine, so the true returned below still lets
                // the move to Hidden go ahead.
                scope.launch {
                    delay(100L)
                    onDismiss()
                }
            }
            true
        }
    )
    LaunchedEffect(sheetState) {
        // The delayed show only runs while the sheet is not already visible.
        if (sheetState.isVisible) return@LaunchedEffect
        delay(100L)
        sheetState.show()
    }

    сontent(
        sheetState
    ) {
        scope.launch {
            sheetState.hide()
            delay(100L)
            onDismiss()
        }
    }
}
