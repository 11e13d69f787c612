package di2

import bank.repository.BankInfoRepository
import com.google.gson.Gson
import domain.CacheDataRepository
import domain.SyncDataRepository

object ApiClientFactory {
    /**
     * Arguments follow the constructor order: cache repository, sync repository, then Gson.
     */
    val instance: yb.a_2.(vb.a_2) -> BankInfoRepository = {
        BankInfoRepository(
            e(CacheDataRepository::class, null, null),
            e(SyncDataRepository::class, null, null),
            e(Gson::class, null, null)
        )
    }
}
