package bank.repository

import android.content.Context
import android.util.Log
import api.PaymentApi
import app.style.parseDictionary
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import sbp.payments.sdk.data.entity.CacheKey

/**
 * Downloads the NSPK bank directories through [api] into [cacheDataRepository]. Each request
 * carries the ETag of the cached copy, so an unchanged directory is not downloaded again; a new
 * one is checked to parse before it replaces the cached copy.
 */
class SyncDataRepositoryImpl(
    private val context: Context,
    private val api: PaymentApi,
    private val cacheDataRepository: domain.CacheDataRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson
) : domain.SyncDataRepository {

    override suspend fun syncQrData(): Boolean =
        sync(CacheKey.QR_BANKS, CacheKey.QR_ETAG) { etag -> api.getQrBanks(etag) }

    override suspend fun syncSubData(): Boolean =
        sync(CacheKey.SUB_BANKS, CacheKey.SUB_ETAG) { etag -> api.getSubBanks(etag) }

    /**
     * True when the cache holds the server's current list afterwards: unchanged (304) or newly
     * stored. Network or parse failures give false and leave the cache as it was.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun sync(
        dataKey: CacheKey,
        etagKey: CacheKey,
        fetch: suspend (String?) -> Response<String>
    ): Boolean = withContext(ioDispatcher) {
        try {
            // An ETag is only worth sending while the list it belongs to is still cached.
            val etag = if (cacheDataRepository.hasCache(dataKey)) cacheDataRepository.load(etagKey) else null
            val response = fetch(etag)
            when {
                response.code() == HttpURLConnection.HTTP_NOT_MODIFIED -> true
                !response.isSuccessful -> false
                else -> {
                    val body = response.body()
                    if (body.isNullOrBlank() || body.parseDictionary(gson).isEmpty()) {
                        false
                    } else {
                        cacheDataRepository.save(dataKey, body)
                        cacheDataRepository.save(etagKey, response.headers()[ETAG_HEADER])
                        true
                    }
                }
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Throwable) {
            Log.w("SyncDataRepository", "Failed to sync ${dataKey.storageName} in ${context.packageName}", error)
            false
        }
    }

    private companion object {
        const val ETAG_HEADER = "ETag"
    }
}
