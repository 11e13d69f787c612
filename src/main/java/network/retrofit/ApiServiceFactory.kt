/*
 * Builds the ScreenTimeApi Retrofit service from the given base URL, the OkHttp client, and the
 * Gson instance passed to addGsonConverter.
 */
package network.retrofit

import app.debug.DevSettings
import com.google.gson.Gson
import network.api.BaseApiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class ApiServiceFactory (
    devSettings: DevSettings,
    private val baseUrl: String,
    private val client: OkHttpClient,
    private val gson: Gson
) : BaseApiProvider<ScreenTimeApi>(devSettings) {

    override fun createService(): ScreenTimeApi {
        // Each call builds a new Retrofit instance. Retrofit rejects a base URL whose path does
        // not end in a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addGsonConverter(gson)
            .build()
            .create(ScreenTimeApi::class.java)
    }
}
