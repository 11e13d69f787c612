/*
 * Sealed image-flow states: idle, loading, chooser shown, a full-screen alert carrying title, text
 * and snackbar text, or an error.
 */
package profile.photo

import error.ErrorData

sealed interface ImageState {
    data object None : ImageState
    data object Loading : ImageState
    data object ShowChooser : ImageState
    data class ShowFullScreenAlert(
        val title: String,
        val text: String,
        val snackBarText: String,
    ) : ImageState

    data class ShowError(val data: ErrorData) : ImageState
}
