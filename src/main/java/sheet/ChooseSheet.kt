/*
 * Shows a modal bottom sheet of radio-button cells built from RadioButtonCellState, then an
 * optional footer. The title, footer and dismiss handling work the same way as in ActionSheet.
 * Taps are reported to the caller's onClick and are not handled by the sheet.
 */
package sheet

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state.RadioButtonCellState
import app.state.RadioButtonCellWithData
import app.ui.sheet.ModalV2
import app.ui.sheet.rememberSheetStateV2
import navbar.NavbarModal
import ui.base.VerticalSpacer
import utils.emptyString

@Composable
fun ChooseSheet(
    modifier: Modifier = Modifier,
    title: String = String.emptyString(),
    selections: List<RadioButtonCellState>,
    footer: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit,
    state: SheetState = rememberSheetStateV2(),
    onClick: (RadioButtonCellState) -> Unit,
) {
    ModalV2(
        modifier = modifier,
        sheetState = state,
        navbar = if (title.isNotEmpty()) {
            { NavbarModal(title = title) }
        } else null,
        onDismissRequest = onDismiss,
    ) {
        selections.forEach { selection ->
            RadioButtonCellWithData(
                data = selection,
                onClick = {
                    onClick(selection)
                }
            )
        }

        // The spacer is emitted only when a footer exists, so a sheet without a footer ends right
        // after the last cell.
        footer?.let {
            VerticalSpacer(32)
            footer()
        }
    }
}
