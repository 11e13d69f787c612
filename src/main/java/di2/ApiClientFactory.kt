package di2

import bank.repository.BankInfoRepositoryImpl
import com.google.gson.Gson
import domain.CacheDataRepository
import domain.SyncDataRepository

object ApiClientFactory {
    /**
     * Arguments follow the constructor order: cache repository, sync repository, then Gson.
     */
    val instance: yb.a_2.(vb.a_2) -> BankInfoRepositoryImpl = {
        BankInfoRepositoryImpl(
            e(CacheDataRepository::class, null, null),
            e(SyncDataRepository::class, null, null),
            e(Gson::class, null, null)
        )
    }
}
