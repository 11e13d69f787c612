package app.debug

import android.content.SharedPreferences
import environment.ApiEnvironment

/**
 * Always uses the PROD endpoint. setType and addListener ignore their input, so the endpoint never
 * changes. Only a base URL override (see [BaseUrlOverride]; [preferences] may hold one) replaces
 * its URL.
 */
class ReleaseSettings(
    provider: EndpointProvider,
    private val debug: Boolean,
    preferences: SharedPreferences? = null
) : DevSettings {

    override val isReady = false

    @Volatile
    override var lastPush: ru.brivarix.safety.core.messaging.dto.PushDto? = null

    override fun isEnabled() = debug

    private val settings = BaseUrlOverride.applyTo(provider.endpointFor(ApiEnvironment.PROD), preferences)

    override val current: Endpoint
        get() = settings

    // no-op
    override fun setType(type: ApiEnvironment) = Unit
    override fun addListener(l: EndpointListener) = Unit
}
