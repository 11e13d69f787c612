package app.di3

import app.api.ApiProvider
import app.api.FamilyApiProvider
import app.api.GatewayApiProvider
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The backend's Retrofit services. Each provider builds its service lazily from DevSettings'
 * current endpoint and rebuilds it when the endpoint changes, so one instance of each serves the
 * whole app.
 */
private val networkModule = module {
    // One Gson with default settings, shared by the converters and the JSON readers.
    single { Gson() }
    singleOf(::ApiProvider)
    singleOf(::FamilyApiProvider)
    singleOf(::GatewayApiProvider)
}

/** Module holder App loads: Gson and the auth, family and subscription API providers. */
object NetworkModules {
    fun getModule(): Module = networkModule
}
