package di2

import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitFactory {
    /**
     * With only the scalars converter, request and response bodies must be String or primitive
     * types.
     */
    val instance: Definition<Retrofit> = {
        Retrofit.Builder()
            .baseUrl("https://qr.nspk.ru/proxyapp/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(get(OkHttpClient::class, null, null))
            .build()
    }
}
