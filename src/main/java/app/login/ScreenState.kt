/*
 * Holds the login screen's display state. Content's defaults give an empty login, no error, a
 * disabled button and no stand selected.
 */
package app.login

import app.viewmodel.UiState
import environment.ApiEnvironment
import utils.emptyString

sealed interface ScreenState : UiState {

    data class Content(
        val login: String = String.emptyString(),
        val error: Boolean = false,
        val errorText: String = String.emptyString(),
        val buttonEnabled: Boolean = false,
        val currentStand: ApiEnvironment? = null
    ) : ScreenState
}
