package di2

import api.PaymentApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetworkModule {
    /**
     * Each entry depends on the one before: PaymentApi needs Retrofit, and Retrofit needs the
     * OkHttpClient entry. All three use the Singleton kind, so every caller shares one instance of each.
     */
    val instance: tb.a_2.() -> Unit = {
        val httpClientDefinition = pb.a_2(
            xb.c_2.a(), OkHttpClient::class, null, HttpClientFactory.instance, pb.d_2.Singleton, emptyList()
        )
        val httpClientFactory = rb.e_2(httpClientDefinition)
        f(httpClientFactory)
        // Singletons are queued for creation at start when the module requests it.
        if (e()) {
            h(httpClientFactory)
        }
        pb.e_2(this, httpClientFactory)

        val retrofitDefinition = pb.a_2(
            xb.c_2.a(), Retrofit::class, null, RetrofitFactory.instance, pb.d_2.Singleton, emptyList()
        )
        val retrofitFactory = rb.e_2(retrofitDefinition)
        f(retrofitFactory)
        if (e()) {
            h(retrofitFactory)
        }
        pb.e_2(this, retrofitFactory)

        val paymentApiDefinition = pb.a_2(
            xb.c_2.a(), PaymentApi::class, null, PaymentApiFactory.instance, pb.d_2.Singleton, emptyList()
        )
        val paymentApiFactory = rb.e_2(paymentApiDefinition)
        f(paymentApiFactory)
        if (e()) {
            h(paymentApiFactory)
        }
        pb.e_2(this, paymentApiFactory)
    }
}
