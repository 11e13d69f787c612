/*
 * Dialog UI states: none, loading, or an error that carries ErrorData.
 */
package app.family.state

import errors.ErrorData

sealed interface DialogState {
    /**
     * toString overrides give short names for logging.
     */
    data object DialogNone : DialogState {
        override fun toString(): String = "None"
    }

    data object DialogLoading : DialogState {
        override fun toString(): String = "Loading"
    }

    data class ErrorDialog(val data: ErrorData) : DialogState
}
