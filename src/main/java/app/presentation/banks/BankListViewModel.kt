/*
 * Holds the bank picker's state for one payment url. Its services come from the SDK's Koin
 * container. SearchTextWatcher writes the query into selectedState, and combine joins that query
 * with the repository's banks into banks. BankItemClickHandler feeds selectionChannel, and the
 * fragment collects both banks and selectionFlow.
 */
package app.presentation.banks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.style.DeepLinkResolver
import app.style.getSdkInstance
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import sbp.payments.sdk.entity.BankDictionary
import com.google.gson.Gson
import domain.BankInfoRepository
import domain.CacheDataRepository

class BankListViewModel(
    val url: String
) : ViewModel() {
    val repository =
        getSdkInstance().koin.get<Any>(BankInfoRepository::class, null, null)
            as BankInfoRepository
    val linkResolver = getSdkInstance().koin.get<Any>(DeepLinkResolver::class,null,null)
            as DeepLinkResolver

    /** The SDK's cache, where the banks chosen last are kept. */
    val cacheDataRepository = getSdkInstance().koin.get<Any>(CacheDataRepository::class, null, null)
            as CacheDataRepository
    val gson = getSdkInstance().koin.get<Any>(Gson::class, null, null) as Gson

    /**
     * Current search text; null or blank shows every bank.
     */
    val selectedState = MutableStateFlow<String?>(null)
    /**
     * Stays null until the first combined value, so a collector can tell "not loaded" from an
     * empty list. For example, the query " ab " is trimmed to "ab" and matches "Cab Bank".
     */
    val banks: StateFlow<List<BankDictionary>?> = combine(
        repository.observeBanks(url),
        selectedState
    ) { bankList, name ->
        when {
            // A non-blank query keeps the banks whose name contains it, ignoring case.
            name.isNullOrBlank() -> bankList
            else -> bankList.filter { bank ->
                bank.bankName.contains(name.trim(), ignoreCase = true)
            }
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * Buffered, so events sent while no collector runs are held. receiveAsFlow hands each event to
     * one collector only.
     */
    val selectionChannel = Channel<BankSelectionEvent>(Channel.BUFFERED)
    val selectionFlow = selectionChannel.receiveAsFlow()
}
