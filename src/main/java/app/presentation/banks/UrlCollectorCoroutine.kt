/*
 * Suspends while it passes each filtered bank list, null before loading, to BankListCollector.
 */
package app.presentation.banks

import sbp.payments.sdk.presentation.BankListFragment

suspend fun UrlCollectorCoroutine(fragment: BankListFragment) {
    fragment.viewModel.value.apply {
        banks.collect(BankListCollector(
            fragment
        ))
    }
}
