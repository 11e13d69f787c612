package app.api

import app.debug.DevSettings
import com.google.gson.Gson
import network.api.BaseApiProvider
import network.client.HttpClient
import retrofit2.Retrofit

class FamilyApiProvider(
    devSettings: DevSettings,
    private val client: HttpClient,
    private val gson: Gson
) : BaseApiProvider<FamilyApi>(devSettings) {
    override fun createService(): FamilyApi {
        return Retrofit.Builder()
            .baseUrl(devSettings.current.getApiUrl())
            .client(client)
            .run { addGsonConverter(gson) }
            .build()
            .create(FamilyApi::class.java)
    }
}
