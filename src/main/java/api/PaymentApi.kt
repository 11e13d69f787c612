package api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The NSPK bank directories for SBP links, read as plain JSON text (the Retrofit behind it has only
 * the scalars converter). Each call sends the ETag of the copy already cached; an unchanged
 * directory answers 304 with no body, a changed one 200 with the new text and its new ETag.
 */
interface PaymentApi {
    /** The banks that pay QR links (https://qr.nspk.ru/...). */
    @GET("c2bmembers.json")
    suspend fun getQrBanks(@Header("If-None-Match") etag: String?): Response<String>

    /** The banks that accept subscription links (https://sub.nspk.ru/...). */
    @GET("subscriptionmembers.json")
    suspend fun getSubBanks(@Header("If-None-Match") etag: String?): Response<String>

    companion object {
        /** The NSPK directory host used when no other base URL is set. */
        const val DEFAULT_BASE_URL = "https://qr.nspk.ru/proxyapp/"

        /** System property that points the directories at another host (it must end with '/'). */
        const val BASE_URL_PROPERTY = "sbp.directory.url"

        /** The base URL from the [BASE_URL_PROPERTY] setting, else [DEFAULT_BASE_URL]. */
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
    }
}
