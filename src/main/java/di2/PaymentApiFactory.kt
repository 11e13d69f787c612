/*
 * Koin definition that creates the PaymentApi interface implementation from the container's single
 * Retrofit instance.
 */
package di2

import api.PaymentApi
import org.koin.core.definition.Definition
import retrofit2.Retrofit

object PaymentApiFactory {
    val instance: Definition<PaymentApi> = {
        val apiFactory: Retrofit = get(Retrofit::class, null, null)
        apiFactory.create(PaymentApi::class.java)
    }
}
