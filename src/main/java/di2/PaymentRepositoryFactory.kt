/*
 * Koin definition that assembles a SyncDataRepositoryImpl from five container entries: PaymentApi,
 * CacheDataRepository, the IO dispatcher, Context and Gson. The dispatcher lookup must pass
 * named(DispatcherName.IO), because that is the qualifier it is registered under, and an
 * unqualified lookup would not find it.
 */
package di2

import android.content.Context
import api.PaymentApi
import bank.repository.SyncDataRepositoryImpl
import com.google.gson.Gson
import domain.CacheDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

object PaymentRepositoryFactory {
    val instance: Definition<SyncDataRepositoryImpl> = {
        val api: PaymentApi = get(PaymentApi::class, null, null)
        val cacheDataRepository: CacheDataRepository = get(CacheDataRepository::class, null, null)
        val ioQualifier = named(DispatcherName.IO)
        val ioDispatcher: CoroutineDispatcher = get(CoroutineDispatcher::class, ioQualifier, null)
        val context: Context = get(Context::class, null, null)
        val gson: Gson = get(Gson::class, null, null)
        SyncDataRepositoryImpl(context, api, cacheDataRepository, ioDispatcher, gson)
    }
}
