/*
 * Pairs an ApiEnvironment with its base API URL, which getApiUrl returns.
 */
package api.endpoints

import app.debug.Endpoint
import environment.ApiEnvironment

class ServerEndpoint(
    override val type: ApiEnvironment,
    private val apiUrl: String
) : Endpoint {
    override fun getApiUrl(): String = apiUrl
}
