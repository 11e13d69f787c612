package network.client

import auth2.AuthInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp clients of the app's own API providers. The main client carries
 * [AuthInterceptor], so every request sends the access token and a 401 renews it; the plain client
 * (no interceptor) is the one the refresh call itself must go through.
 */
object HttpClients {

    /** Timeout of connect, read and write, in seconds. */
    private const val TIMEOUT_SECONDS = 60L

    /** A client with the same timeouts and no interceptor. */
    fun plain(): OkHttpClient = builder().build()

    /** A client that sends every request through [authInterceptor]. */
    fun authorized(authInterceptor: AuthInterceptor): OkHttpClient =
        builder().addInterceptor(authInterceptor).build()

    private fun builder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
}
