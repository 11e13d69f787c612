/*
 * Builds bank lists for QR-payment and subscription links from cached JSON, and orders them so
 * that previously chosen banks come first. observeBanks picks a branch and checks the link against
 * a pattern. It then calls loadQrBanks or loadSubBanks, which read the cache, parse it with gson
 * and rebuild each bank's link from the incoming one. The fresh list depends on syncDataRepository
 * having refreshed that cache.
 */
package bank.repository

import android.util.Log
import app.style.isQrLink
import app.style.isSubLink
import app.style.parseDictionary
import app.style.parseList
import com.google.gson.Gson
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sbp.payments.sdk.data.entity.BankInfoData
import sbp.payments.sdk.data.entity.CacheKey
import sbp.payments.sdk.entity.BankDictionary
import sbp.payments.sdk.exception.BanksCacheIsEmptyException
import sbp.payments.sdk.exception.InvalidUrlStringException

class BankInfoRepository(
    private val cacheDataRepository: domain.CacheDataRepository,
    private val syncDataRepository: domain.SyncDataRepository,
    private val gson: Gson
) : domain.BankInfoRepository {

    /**
     * Отдаёт список банков для ссылки QR или подписки: сначала из кеша, затем после синхронизации
     */
    override fun observeBanks(url: String?): Flow<List<BankDictionary>> = when {
        // A null link, like a link of neither kind, throws as soon as observeBanks is called,
        // while a pattern mismatch inside a flow throws only when it is collected.
        url == null -> throw InvalidUrlStringException(null)

        url.isQrLink() -> flow {
            if (!QR_URL_PATTERN.matcher(url.orEmpty()).matches()) {
                throw InvalidUrlStringException(url)
            }

            // сначала отдаём закешированный список
            if (cacheDataRepository.hasCache(CacheKey.QR_BANKS)) {
                emit(loadQrBanks(url.orEmpty()))
            }

            // A collector can get two lists: the cached one and, if the sync returns true, a fresh
            // load. If the sync returns true while the cached text is still null or blank,
            // loadQrBanks throws BanksCacheIsEmptyException into the flow.
            if (syncDataRepository.syncQrData()) {
                val bancks = loadQrBanks(url.orEmpty())
                emit(bancks)
            }

            // если синхронизация упала, а списка банков нет - грузим пустой список
            if (!cacheDataRepository.hasCache(CacheKey.QR_BANKS)) {
                emit(emptyList())
            }
        }

        url.isSubLink() -> flow {
            if (!SUB_URL_PATTERN.matcher(url.orEmpty()).matches()) {
                throw InvalidUrlStringException(url)
            }

            // сначала отдаём закешированный список
            if (cacheDataRepository.hasCache(CacheKey.SUB_BANKS)) {
                emit(loadSubBanks(url.orEmpty()))
            }

            if (syncDataRepository.syncSubData()) {
                emit(loadSubBanks(url.orEmpty()))
            }

            // если синхронизация упала, а списка банков нет - грузим пустой список
            if (!cacheDataRepository.hasCache(CacheKey.SUB_BANKS)) {
                emit(emptyList())
            }
        }

        else -> throw InvalidUrlStringException(url)
    }

    /**
     * Any exception from load becomes BanksCacheIsEmptyException, and so does null or blank text.
     * Banks whose schema matches an entry of LAST_QR_SELECTED come first, in that saved order, and
     * every other bank follows in cache order. Example: banks A, B and C with schemas a, b and c,
     * and a saved list [c, a], give [C, A, B]. A saved schema with no matching bank is dropped.
     */
    private fun loadQrBanks(url: String) = runCatching {
        cacheDataRepository.load(CacheKey.QR_BANKS)
    }
        .getOrElse { throw BanksCacheIsEmptyException }
        ?.takeIf { it.isNotBlank() }
        ?.parseDictionary(gson)
        ?.map { BankDictionary(bankName = it.bankName, logoURL = it.logoURL, dboLink = it.dboLinkOf(url)) }
        .run {
            // загружаем все банки, а потом пришиваем выбранные ранее и все остальные
            this ?: throw BanksCacheIsEmptyException
        }
        .run {
            mutableListOf<BankDictionary>().apply {
                cacheDataRepository.load(CacheKey.LAST_QR_SELECTED).parseList(gson)
                    .mapNotNull { select ->
                        this@run.firstOrNull { bank ->
                            bank.dboLink.substringBefore(':') == select
                        }
                    }
                    // был выбран, вернем его к первым банкам
                    .forEach(this::add)
                // вернем все остальные банки
            }.apply {
                // Subtracting a set removes every element equal to one already placed, so the
                // picked banks are not repeated at the end.
                addAll(this@run - this.toSet())
            }
        }

    /**
     * Same steps as loadQrBanks, reading SUB_BANKS for the list and LAST_SUB_SELECTED for the
     * order.
     */
    private fun loadSubBanks(url: String) = runCatching {
        cacheDataRepository.load(CacheKey.SUB_BANKS)
    }
        .getOrElse { throw BanksCacheIsEmptyException }
        ?.takeIf { it.isNotBlank() }
        ?.parseDictionary(gson)
        ?.map { BankDictionary(bankName = it.bankName, logoURL = it.logoURL, dboLink = it.dboLinkOf(url)) }
        .run {
            this ?: throw BanksCacheIsEmptyException
        }
        .run {
            mutableListOf<BankDictionary>().apply {
                cacheDataRepository.load(CacheKey.LAST_SUB_SELECTED).parseList(gson)
                    .mapNotNull { select ->
                        this@run.firstOrNull { bank ->
                            bank.dboLink.substringBefore(':') == select
                        }
                    }
                    .forEach(this::add)
            }.apply {
                addAll(this@run - this.toSet())
            }
        }

    companion object {
        /**
         * matches() needs the whole link to fit: the host prefix, ignoring case, then at least one
         * more character. A null link, checked as an empty string, never matches.
         */
        val QR_URL_PATTERN = Pattern.compile("https://qr\\.nspk\\.ru/.+", Pattern.CASE_INSENSITIVE)
        val SUB_URL_PATTERN = Pattern.compile("https://sub\\.nspk\\.ru/.+", Pattern.CASE_INSENSITIVE)

        /**
         * Возвращает ссылку на приложение банка: схема банка и часть исходной ссылки после ':'
         */
        internal fun BankInfoData.dboLinkOf(url: String) = schema + ":" + url.substringAfter(':')

        @Suppress("TooGenericExceptionCaught")
        fun verifyQrUrl(url: String?) {
            // This only logs a warning with the link, then rethrows, so the caller still gets
            // InvalidUrlStringException.
            try {
                if (!QR_URL_PATTERN.matcher(url.orEmpty()).matches()) {
                    throw InvalidUrlStringException(url)
                }
            } catch (error: Throwable) {
                Log.w("BankInfoRepository", "Failed to verifyUrl: $url", error)
                throw error
            }
        }

        @Suppress("TooGenericExceptionCaught")
        fun verifySubUrl(url: String?) {
            // Same as verifyQrUrl, for subscription links.
            try {
                if (!SUB_URL_PATTERN.matcher(url.orEmpty()).matches()) {
                    throw InvalidUrlStringException(url)
                }
            } catch (error: Throwable) {
                Log.w("BankInfoRepository", "Failed to verifyUrl: $url", error)
                throw error
            }
        }
    }
}
