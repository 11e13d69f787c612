package di2

import api.PaymentApi
import okhttp3.OkHttpClient
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import retrofit2.Retrofit

object NetworkModule {
    /**
     * Each entry depends on the one before: PaymentApi needs Retrofit, and Retrofit needs the
     * OkHttpClient entry. The client is a single; Retrofit and PaymentApi are factories, so each
     * repository gets them on the directory address set at that time (PaymentApi.baseUrl).
     */
    val instance: ModuleDeclaration = {
        single<OkHttpClient>(definition = HttpClientFactory.instance)
        factory<Retrofit>(definition = RetrofitFactory.instance)
        factory<PaymentApi>(definition = PaymentApiFactory.instance)
    }
}

/** The SDK's network entries as a Koin module, loaded by KoinAppConfig. */
val networkModule = module(moduleDeclaration = NetworkModule.instance)
