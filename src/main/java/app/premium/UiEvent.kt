/*
 * Screen events; only ErrorShown carries data, the error to display.
 */
package app.premium

import app.error.ErrorData

sealed class UiEvent {
    class ErrorShown(val errorData: ErrorData) : UiEvent()

    internal object Dismissed : UiEvent()
    internal object Closed : UiEvent()
    internal object Refreshed : UiEvent()
}
