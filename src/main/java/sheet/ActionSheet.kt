/*
 * Shows a modal bottom sheet with one Cell per CellData in list order, then an optional footer.
 * The navbar comes from title, and dismiss requests are passed straight to onDismiss.
 */
package sheet

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.Cell
import app.ui.CellData
import app.ui.sheet.ModalV2
import app.ui.sheet.rememberSheetStateV2
import navbar.NavbarModal
import ui.base.VerticalSpacer
import utils.emptyString

@Composable
fun ActionSheet(
    modifier: Modifier = Modifier,
    title: String = String.emptyString(),
    selections: List<CellData>,
    footer: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit,
    state: SheetState = rememberSheetStateV2(),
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
            Cell(selection)
        }

        // The 32-unit spacer is added only together with a footer, so no trailing gap appears when
        // footer is null.
        footer?.let {
            VerticalSpacer(32)
            footer()
        }
    }
}
