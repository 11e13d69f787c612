/*
 * Holds the cancellation screen state and runs the cancel request. cancel sets Content(true),
 * waits for refreshPremium and then sets Success; the lambda given first to safeLaunch is the only
 * place that sets Failure.
 */
package ru.brivarix.safety.family.premium.cancelation

import androidx.lifecycle.ViewModel
import app.viewmodel.safeLaunch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.brivarix.safety.family.premium.domain.PremiumRepository

class CancelCardSubscriptionViewModel(
     private val premiumRepository: PremiumRepository
) : ViewModel() {
    /**
     * Starts as Content(false), so the dialog opens on the idle confirmation.
     */
    val state = MutableStateFlow<CancelState>(CancelState.Content(false))

    fun cancel() {
        safeLaunch({ state.value = CancelState.Failure }) {
            state.value = CancelState.Content(true)
            premiumRepository.refreshPremium()
            state.value = CancelState.Success
        }
    }

    sealed interface CancelState {
        data class Content(val isLoading: Boolean) : CancelState
        data object Success : CancelState
        data object Failure : CancelState
    }
}
