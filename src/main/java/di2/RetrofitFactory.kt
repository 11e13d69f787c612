package di2

import api.PaymentApi
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitFactory {
    /**
     * With only the scalars converter, request and response bodies must be String or primitive
     * types. The base URL is the PaymentApi setting (the NSPK host unless one is set).
     */
    val instance: Definition<Retrofit> = {
        Retrofit.Builder()
            .baseUrl(PaymentApi.baseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(get(OkHttpClient::class, null, null))
            .build()
    }
}
