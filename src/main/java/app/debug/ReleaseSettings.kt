package app.debug

import app.environment.ApiEnvironment

/**
 * Always uses the PROD endpoint. setType and addListener ignore their input, so the endpoint never
 * changes.
 */
class ReleaseSettings(provider: EndpointProvider, private val debug: Boolean) : DevSettings {

    override val isReady = false

    override fun isEnabled() = debug

    private val settings = provider.endpointFor(ApiEnvironment.PROD)

    override val current: Endpoint
        get() = settings

    // no-op
    override fun setType(type: ApiEnvironment) = Unit
    override fun addListener(l: EndpointListener) = Unit
}
