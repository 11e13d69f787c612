package domain

import kotlinx.coroutines.flow.Flow
import sbp.payments.sdk.entity.BankDictionary

/**
 * The banks that can open an SBP link, cached list first and then the list after a sync.
 */
interface BankInfoRepository {
    fun observeBanks(url: String?): Flow<List<BankDictionary>>
}
