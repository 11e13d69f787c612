/*
 * One-shot screen-time UI events: a toggle, a forwarded error, no event, or completion.
 */
package app.screentime.ui2

import app.error.ErrorData

sealed class ScreenTimeUiState {

    class ToggleState(val enabled: Boolean) : ScreenTimeUiState()

    class ErrorState(val errorData: ErrorData) : ScreenTimeUiState()

    object NoneState : ScreenTimeUiState()

    object DoneState : ScreenTimeUiState()
}
