package network.api

import app.debug.DevSettings
import com.google.gson.Gson
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one Retrofit service of type [T] for the current endpoint. Subclasses say how the service
 * is built; callers read it through [apiDelegate] (`val api: FamilyApi by provider.apiDelegate()`).
 */
abstract class BaseApiProvider<T : Any>(protected val devSettings: DevSettings) {

    /**
     * Built lazily on first read and cleared whenever the endpoint changes.
     */
    @Volatile
    private var cachedService: T? = null

    init {
        // A new endpoint needs a freshly built service
        devSettings.addListener {
            synchronized(this@BaseApiProvider) { cachedService = null }
        }
    }

    /**
     * Every delegated read goes through service, so it picks up the service rebuilt after an
     * endpoint change.
     */
    val valueProvider: ReadOnlyProperty<Any?, T> = ReadOnlyProperty(::provideValue)

    /**
     * The delegate for a property of the service's type; see [valueProvider].
     */
    fun apiDelegate(): ReadOnlyProperty<Any?, T> = valueProvider

    protected abstract fun createService(): T

    protected fun Retrofit.Builder.addGsonConverter(gson: Gson): Retrofit.Builder {
        return addConverterFactory(GsonConverterFactory.create(gson))
    }

    private fun provideValue(thisRef: Any?, property: KProperty<*>): T = service

    val service: T
        get() = synchronized(this) {
            // Reuses the cached service; createService runs only when nothing is cached.
            val service = cachedService ?: createService()
            cachedService = service
            service
        }
}
