package di2

import bank.repository.BankInfoRepositoryImpl
import com.google.gson.Gson
import domain.CacheDataRepository
import domain.SyncDataRepository
import org.koin.core.definition.Definition

object ApiClientFactory {
    /**
     * Arguments follow the constructor order: cache repository, sync repository, then Gson.
     */
    val instance: Definition<BankInfoRepositoryImpl> = {
        BankInfoRepositoryImpl(
            get(CacheDataRepository::class, null, null),
            get(SyncDataRepository::class, null, null),
            get(Gson::class, null, null)
        )
    }
}
