/*
 * Lets ViewModelProvider build BankListViewModel with the payment url, which a no-argument factory
 * cannot pass.
 */
package app.presentation.banks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BankViewModelFactory(
    private val url: String,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BankListViewModel(url) as T
    }

}
