package app.debug

import environment.ApiEnvironment

/**
 * The known backend stands (api.endpoints.ApiEndpointRegistry).
 */
interface EndpointProvider {

    /** Every stand by its environment, for the stand picker. */
    val endpoints: Map<ApiEnvironment, Endpoint>

    /** The stand a debug build starts on when none was chosen before. */
    fun currentSettings(): Endpoint

    /** The stand of [type]. */
    fun endpointFor(type: ApiEnvironment): Endpoint
}
