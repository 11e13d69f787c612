package app.di3

import app.api.ApiProvider
import app.api.FamilyApiProvider
import app.api.GatewayApiProvider
import app.api.UrlApiProvider
import app.debug.DevSettings
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import auth2.AuthInterceptor
import errors.ErrorHandler
import network.client.HttpClients
import okhttp3.OkHttpClient
import logout.LogoutUseCase
import org.koin.dsl.module

/**
 * The backend's Retrofit services. Each provider builds its service lazily from DevSettings'
 * current endpoint and rebuilds it when the endpoint changes, so one instance of each serves the
 * whole app.
 */
private val networkModule = module {
    // One Gson with default settings, shared by the converters and the JSON readers.
    single { Gson() }
    // The auth API (sign-in, token refresh) goes out without the auth header, so refreshing a
    // token never waits on itself.
    single<OkHttpClient>(named("plain")) { HttpClients.plain() }
    // Every other service sends the access token and refreshes it on 401.
    single<OkHttpClient> { HttpClients.authorized(get()) }
    single { AuthInterceptor(get(), get(), get(), get()) }
    single { LogoutUseCase(inject(), get()) }
    single { ErrorHandler(get()) }
    single { ApiProvider(get(), get(named("plain")), get()) }
    singleOf(::FamilyApiProvider)
    singleOf(::GatewayApiProvider)
    single { UrlApiProvider(get(), get<DevSettings>().current.getApiUrl(), get(), get()) }
}

/** Module holder App loads: Gson, the HTTP clients, error mapping and the auth, family and subscription API providers. */
object NetworkModules {
    fun getModule(): Module = networkModule
}
