/*
 * Turns a tap on a bank row into a selection event: the bank's dboLink is resolved in the view
 * model's scope, then the result is queued.
 */
package app.presentation.banks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sbp.payments.sdk.entity.BankDictionary
import sbp.payments.sdk.presentation.BankListFragment

class BankItemClickHandler(
    private val fragment: BankListFragment,
) : (BankDictionary) -> Unit {
    override fun invoke(bank: BankDictionary) {
        fragment.viewModel.value.apply {
            viewModelScope.launch {
                val result = linkResolver.resolve(bank.dboLink)
                // trySend never suspends; the event waits in the channel's buffer until
                // BankSelectionCollector reads it.
                selectionChannel.trySend(
                    BankSelected(
                        bankDictionary = bank,
                        isResolved = result
                    )
                )
            }
        }
    }
}
