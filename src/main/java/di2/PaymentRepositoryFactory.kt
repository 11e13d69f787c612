package di2

import android.content.Context
import api.PaymentApi
import bank.repository.SyncDataRepositoryImpl
import com.google.gson.Gson
import domain.CacheDataRepository
import kotlinx.coroutines.CoroutineDispatcher

object PaymentRepositoryFactory {
    /**
     * The dispatcher is requested with the same DispatcherName.IO qualifier it carries in
     * SbpKoinModule, which defines no unqualified CoroutineDispatcher.
     */
    val instance: yb.a_2.(vb.a_2) -> SyncDataRepositoryImpl = {
        val api: PaymentApi = e(PaymentApi::class, null, null)
        val cacheDataRepository: CacheDataRepository = e(CacheDataRepository::class, null, null)
        val ioQualifier = wb.b_2.c(DispatcherName.IO)
        val ioDispatcher: CoroutineDispatcher = e(CoroutineDispatcher::class, ioQualifier, null)
        val context: Context = e(Context::class, null, null)
        val gson: Gson = e(Gson::class, null, null)
        SyncDataRepositoryImpl(context, api, cacheDataRepository, ioDispatcher, gson)
    }
}
