package di2

import api.PaymentApi
import okhttp3.OkHttpClient
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import retrofit2.Retrofit

object NetworkModule {
    /**
     * Each entry depends on the one before: PaymentApi needs Retrofit, and Retrofit needs the
     * OkHttpClient entry. All three are singles, so every caller shares one instance of each.
     */
    val instance: ModuleDeclaration = {
        single<OkHttpClient>(definition = HttpClientFactory.instance)
        single<Retrofit>(definition = RetrofitFactory.instance)
        single<PaymentApi>(definition = PaymentApiFactory.instance)
    }
}

/** The SDK's network entries as a Koin module, loaded by KoinAppConfig. */
val networkModule = module(moduleDeclaration = NetworkModule.instance)
