/*
 * Lists the dialogs the login screen can show. Exactly one applies at a time, and None means no
 * dialog is shown.
 */
package app.login

import app.state.RadioButtonCellState
import errors.ErrorData

sealed interface DialogState {

    data object None : DialogState

    data object Loading : DialogState

    data class ErrorDialog(val data: ErrorData) : DialogState

    data class ChooseStandDialog(val options: List<RadioButtonCellState>) : DialogState

    data class ShowUpdateConfirmDialog(val isUpdateReady: Boolean) : DialogState

}
