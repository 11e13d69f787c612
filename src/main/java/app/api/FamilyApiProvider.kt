/*
 * Builds the Retrofit FamilyApi service for BaseApiProvider, using the shared OkHttpClient, a Gson
 * converter and the API URL of the current DevSettings.
 */
package app.api

import app.debug.DevSettings
import com.google.gson.Gson
import network.api.BaseApiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class FamilyApiProvider(
    devSettings: DevSettings,
    private val client: OkHttpClient,
    private val gson: Gson
) : BaseApiProvider<FamilyApi>(devSettings) {
    override fun createService(): FamilyApi {
        // devSettings.current is read inside this method, not captured at construction, so a
        // rebuilt service picks up the current URL.
        return Retrofit.Builder()
            .baseUrl(devSettings.current.getApiUrl())
            .client(client)
            .run { addGsonConverter(gson) }
            .build()
            .create(FamilyApi::class.java)
    }
}
