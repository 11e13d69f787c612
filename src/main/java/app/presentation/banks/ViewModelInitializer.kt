/*
 * Gives the fragment its BankListViewModel, built by BankViewModelFactory from the url argument.
 */
package app.presentation.banks

import androidx.lifecycle.ViewModelProvider
import sbp.payments.sdk.presentation.BankListFragment

class ViewModelInitializer(
    private val fragment:BankListFragment
): ()-> BankListViewModel {
    override fun invoke(): BankListViewModel {
        val url = fragment.requireArguments().getString("sbp.payments.sdk.presentation.url")!!
        // The provider reuses an existing instance for this fragment, so the factory runs once.
        return ViewModelProvider(
            fragment,
            BankViewModelFactory(url)
        )[BankListViewModel::class.java]
    }
}
