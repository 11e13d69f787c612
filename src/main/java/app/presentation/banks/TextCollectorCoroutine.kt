/*
 * Suspends while it hands every selection event to a BankSelectionCollector for the fragment.
 */
package app.presentation.banks

import sbp.payments.sdk.presentation.BankListFragment

suspend fun TextCollectorCoroutine(fragment: BankListFragment) {
    fragment.viewModel.value.apply {
        selectionFlow.collect(BankSelectionCollector(
            fragment = fragment
        ))
    }
}
