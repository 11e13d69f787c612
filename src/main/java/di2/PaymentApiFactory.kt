package di2

import api.PaymentApi
import retrofit2.Retrofit

object PaymentApiFactory {
    /**
     * Retrofit builds the PaymentApi implementation from the interface's annotations.
     */
    val instance: yb.a_2.(vb.a_2) -> PaymentApi = {
        val apiFactory: Retrofit = e(Retrofit::class, null, null)
        apiFactory.create(PaymentApi::class.java)
    }
}
