/*
 * Builds the Retrofit AuthApi service for BaseApiProvider, sending calls through the given
 * OkHttpClient and converting bodies with the given Gson via addGsonConverter.
 */
package app.api

import app.debug.DevSettings
import com.google.gson.Gson
import network.api.BaseApiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ApiProvider(
    devSettings: DevSettings,
    private val client: OkHttpClient,
    private val gson: Gson,
) : BaseApiProvider<AuthApi>(devSettings) {
    override fun createService(): AuthApi {
        // The base URL is read from devSettings.current at each call, so it follows whichever
        // settings are current then.
        return Retrofit.Builder()
            .baseUrl(devSettings.current.getApiUrl())
            .client(client)
            .run { addGsonConverter(gson) }
            .build()
            .create(AuthApi::class.java)
    }
}
