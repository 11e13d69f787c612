package di2

import ia.z_2
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitFactory {
    /**
     * With only the scalars converter, request and response bodies must be String or primitive
     * types.
     */
    val instance: yb.a_2.(vb.a_2) -> Retrofit = {
        Retrofit.Builder()
            .baseUrl("https://qr.nspk.ru/proxyapp/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(e(z_2::class, null, null))
            .build()
    }
}
