package app.family.state

import utils.empty
import app.viewmodel.UiState

sealed interface CodeEntryState : UiState {
    /**
     * Only code, phone, codeLength and isTimerAvailable must be given. The button starts disabled.
     */
    data class Content(
        val code: String,
        val phone: String,
        val codeLength: Int,
        val isTimerAvailable: Boolean,
        val timerDuration: Int = 30,
        val error: String = String.empty(),
        val buttonEnabled: Boolean = false
    ) : CodeEntryState


    data object CodeEntryLoading : CodeEntryState {
        override fun toString(): String = "Loading"
    }
}
