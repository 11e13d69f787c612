package app.family.state

import utils.empty
import app.viewmodel.UiState

sealed interface CodeEntryState : UiState {
    /**
     * Only code, phone, codeLength and timerAvailable must be given. The button starts disabled.
     */
    data class CodeEntryContent(
        val code: String,
        val phone: String,
        val codeLength: Int,
        val timerAvailable: Boolean,
        val timerDuration: Int = 30,
        val error: String = String.empty(),
        val buttonEnabled: Boolean = false
    ) : CodeEntryState


    data object CodeEntryLoading : CodeEntryState {
        override fun toString(): String = "Loading"
    }
}
