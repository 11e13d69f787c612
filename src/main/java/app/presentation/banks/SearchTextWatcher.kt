/*
 * Feeds each edit of the search field into the view model's selectedState, which refilters the
 * bank list.
 */
package app.presentation.banks

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sbp.payments.sdk.presentation.BankListFragment

class SearchTextWatcher(
    private val fragment:BankListFragment
):TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        fragment.viewModel.value.apply {
            viewModelScope.launch {
                // MutableStateFlow skips a value equal to its current one, so repeating identical
                // text causes no refilter.
                selectedState.emit(text)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
