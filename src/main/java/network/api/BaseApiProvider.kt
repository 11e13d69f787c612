package network.api

import app.debug.DevSettings
import com.google.gson.Gson
import delegate.PropertyGetter
import reflect.DelegatedProperty
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseApiProvider(protected val devSettings: DevSettings) {

    /**
     * Built lazily on first read and cleared whenever the endpoint changes.
     */
    private var cachedService: Any? = null

    init {
        // A new endpoint needs a freshly built service
        devSettings.addListener {
            cachedService = null
        }
    }

    /**
     * Every delegated read goes through service, so it picks up the service rebuilt after an
     * endpoint change.
     */
    val valueProvider = PropertyGetter(::provideValue)

    protected abstract fun createService(): Any

    protected fun Retrofit.Builder.addGsonConverter(gson: Gson): Retrofit.Builder {
        return addConverterFactory(GsonConverterFactory.create(gson))
    }

    private fun provideValue(thisRef: Any?, property: DelegatedProperty) = service

    val service: Any
        get() {
            // Reuses the cached service; createService runs only when nothing is cached.
            val service = cachedService ?: createService()
            cachedService = service
            return service
        }
}
