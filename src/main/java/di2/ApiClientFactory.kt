/*
 * Koin definition that builds a BankInfoRepository from the container's CacheDataRepository,
 * SyncDataRepository and Gson entries, all resolved without a qualifier.
 */
package di2

import bank.repository.BankInfoRepository
import com.google.gson.Gson
import domain.CacheDataRepository
import domain.SyncDataRepository
import org.koin.core.definition.Definition

object ApiClientFactory {
    val instance: Definition<BankInfoRepository> = {
        BankInfoRepository(
            get(CacheDataRepository::class, null, null),
            get(SyncDataRepository::class, null, null),
            get(Gson::class, null, null)
        )
    }
}
