package app.debug

import environment.ApiEnvironment

/**
 * One backend stand: its environment and the base URL every API call is built on. The URL ends
 * with a slash, as Retrofit requires.
 */
interface Endpoint {
    val type: ApiEnvironment

    fun getApiUrl(): String
}

/**
 * Told the new endpoint whenever [DevSettings] switches to another one.
 */
typealias EndpointListener = (Endpoint) -> Unit
