/*
 * Sealed UI state whose Content variant defaults to an empty name, no avatar and a disabled
 * button.
 */
package profile.photo

import app.viewmodel.UiState
import image.ImageSource
import utils.empty

sealed interface ContentState : UiState {
    data class Content(
        val name: String = String.empty(),
        val avatar: ImageSource? = null,
        val buttonEnabled: Boolean = false,
    ) : ContentState
}
