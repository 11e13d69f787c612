/*
 * Drives an SBP bank-selection payment screen. It fetches subscription info for the alias in the
 * navigation args, then either checks an existing payment's status or loads the bank list for a
 * payment payload. Every result is published as a PaymentState through one state flow, and
 * filterBanks narrows the shown list against a cached copy of the full list. loadBanks and
 * checkPayment can hand off to each other depending on whether the info carries a payId. openLink
 * records whether a bank link could be launched.
 */
package ru.brivarix.safety.family.premium.sbp_payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodel.safeLaunch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.sbp.args.SbpBanksDialogArgs
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import sbp.payments.sdk.SBP
import sbp.payments.sdk.entity.BankDictionary
import timber.log.Timber
import utils.emptyString

class SbpPaymentViewModel(
    private val premiumRepository: PremiumRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Loading is the initial value and is set again at the start of each checkPayment call.
     */
    sealed interface PaymentState {
        data object Loading : PaymentState
        data object Error : PaymentState
        data class Content(val banks: List<BankDictionary>) : PaymentState
        data object Success : PaymentState
    }

    val args = SbpBanksDialogArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Set only by openLink: true after startActivity returns, and false when it throws.
     */
    private var linkOpened = false
    val isLinkOpened get() = linkOpened
    private val state = MutableStateFlow<PaymentState>(PaymentState.Loading)
    fun getStateFlow() = state.asStateFlow()
    /**
     * Unfiltered list from the last bank-list emission. filterBanks always filters this copy, so
     * clearing a query restores every bank.
     */
    private var banks: List<BankDictionary> = emptyList()

    /**
     * Loading starts at construction, so the first state after Loading comes from this call.
     */
    init {
        loadBanks()
    }

    private fun loadBanks() {
        // The first lambda handles failures of the second: the state becomes Error and the
        // throwable is logged.
        safeLaunch(
            { throwable ->
                setErrorState()
                Timber.e(throwable)
            },
            {
                val info = premiumRepository.fetchSubscriptionInfo(args.alias)
                when {
                    // A non-empty payId means a payment already exists, so its status is checked
                    // instead of showing banks.
                    info.payId.isNullOrEmpty().not() -> {
                        checkPayment()
                    }

                    else -> {
                        // Falls back to a fixed SBP QR payload when the response has none
                        SBP.getBankList(
                            info.payload
                                ?: "https://qr.nspk.ru/AD10007Q49NLQ11K8SLA90I1AKBTOLMN?type=02&bank=100000000008&sum=60000&cur=RUB&crc=9DA5"
                        ).collect(
                            object :
                                FlowCollector<List<BankDictionary>> {
                                // Each emission replaces the cached list and shows it unfiltered,
                                // so any filter applied earlier is dropped.
                                override suspend fun emit(value: List<BankDictionary>) {
                                    banks = value
                                    state.value = PaymentState.Content(value)
                                    Timber.d(value.toString())
                                }
                            })
                    }
                }
            }
        )
    }

    private fun setErrorState() {
        state.value = PaymentState.Error
    }

    fun checkPayment() {
        safeLaunch(
            {
                setErrorState()
            },
            {
                state.value =
                    PaymentState.Loading
                val subsciptionInfo = premiumRepository.fetchSubscriptionInfo(args.alias)
                when {
                    // Banks are reloaded only when payId is null or empty and isBinding is exactly
                    // false. A null isBinding falls through to the status check.
                    subsciptionInfo.payId.isNullOrEmpty() && subsciptionInfo.isBinding == false -> {
                        loadBanks()
                    }

                    else -> {
                        // If payId is null here because isBinding is true or null, the !! throws
                        // and the error handler sets Error.
                        val status =
                            premiumRepository.fetchSubscriptionStatus(subsciptionInfo.payId!!)
                        when (status.status) {
                            ru.brivarix.safety.family.network.dto.subscription.SbpPayStatus.Success -> {
                                state.value =
                                    PaymentState.Success
                            }

                            else -> {
                                setErrorState()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Opens the link with ACTION_VIEW. If launching throws, for example because no activity
     * handles it, the error is logged and Error replaces the current state.
     */
    fun openLink(context: Context, link: String) {
        try {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(link)
                ),
                null
            )
            linkOpened = true
        } catch (e: Throwable) {
            linkOpened = false
            Timber.e(e)
            setErrorState()
        }
    }

    /**
     * Matches bankName as a case-insensitive substring. With banks Alfa and Beta, the name "al"
     * yields Content([Alfa]). A name equal to String.emptyString() yields all banks. With no
     * cached banks, an empty Content is set, replacing even Loading or Error.
     */
    fun filterBanks(name: String) {
        if (banks.isNotEmpty()) {
            state.value =
                PaymentState.Content(
                    if (name == String.emptyString()) banks else banks.filter {
                        it.bankName.contains(
                            name,
                            true
                        )
                    }
                )
        } else {
            state.value =
                PaymentState.Content(
                    emptyList()
                )
        }
    }
}
