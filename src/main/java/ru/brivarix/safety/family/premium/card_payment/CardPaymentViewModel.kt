/*
 * Fetches a payment URL for the subscription alias read from saved navigation arguments and
 * publishes it as a Redirect state. The fetch starts in init, so uiState moves from Loading to
 * Redirect or Error as soon as the view model exists. Failures are logged before Error is shown.
 * handleUrl is then consulted for each URL the payment page opens.
 */
package ru.brivarix.safety.family.premium.card_payment

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodel.safeLaunch
import flow.createSharedFlow
import flow.emitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import payment.PaymentStubArgs
import payment.PaymentTimeStore
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import tracking.ErrorTracker

class CardPaymentViewModel(
    private val errorTracker: ErrorTracker,
    private val paymentStubInformer: PaymentTimeStore,
    premiumRepository: PremiumRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    sealed interface UiState {
        data object Success : UiState
        data object Loading : UiState
        data object Error : UiState
        class Redirect(val url: String) : UiState
    }

    sealed interface Event {
        data object Finish : Event
    }

    val navArgs = PaymentStubArgs.fromSavedStateHandle(savedStateHandle)

    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val events: MutableSharedFlow<Event> = createSharedFlow()

    init {
        safeLaunch(
            onFailure = {
                errorTracker.log(
                    "CardPayment",
                    it.message.toString()
                )
                showError()
            },
            block = {
                val result = premiumRepository.fetchSubscriptionAlias(navArgs.alias)

                if (result.payUrl.isNullOrEmpty()) {
                    showError()
                }
                uiState.value = UiState.Redirect(result.payUrl ?: "")
            })
    }

    fun showError() {
        uiState.value = UiState.Error
    }

    /**
     * Returns true when the host matches, telling the caller this URL is handled here. Finish is
     * emitted before the payment is recorded, both inside one launched coroutine.
     */
    fun handleUrl(url: String): Boolean {
        if (isBeelineHost(url)) {
            safeLaunch {
                events.emitEvent(Event.Finish)
                paymentStubInformer.recordPayment()
            }
            return true
        }
        return false
    }

    private fun isBeelineHost(url: String): Boolean {
        // A URL that fails to parse or has no host gives false. Lowercasing makes the check
        // case-insensitive. Subdomains match only through the leading dot, so a host that merely
        // ends in the same letters does not match.
        val host = runCatching { Uri.parse(url).host }.getOrNull()?.lowercase() ?: return false
        return host == "brivarix.ru" || host.endsWith(".brivarix.ru")
    }

    private companion object
}
