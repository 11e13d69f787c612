/*
 * Builds the Retrofit GeoApi service for BaseApiProvider from a base URL fixed at construction,
 * not from DevSettings, plus the given client and Gson.
 */
package app.api

import app.debug.DevSettings
import com.google.gson.Gson
import network.api.BaseApiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class UrlApiProvider(
    devSettings: DevSettings,
    private val baseUrl: String,
    private val client: OkHttpClient,
    private val gson: Gson,
) : BaseApiProvider<GeoApi>(devSettings) {
    override fun createService(): GeoApi {
        // Unlike the sibling providers, the URL here never changes with devSettings.current; only
        // the constructor argument decides it.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .run { addGsonConverter(gson) }
            .build()
            .create(GeoApi::class.java)
    }
}
