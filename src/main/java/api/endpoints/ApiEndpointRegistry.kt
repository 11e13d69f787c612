/*
 * Maps each ApiEnvironment to one of three fixed ServerEndpoint instances held in the companion
 * object. endpointFor picks an instance by type and falls back to production for any other value.
 * currentSettings always returns the UAT instance, and the endpoints map exposes the same
 * instances.
 */
package api.endpoints

import app.debug.Endpoint
import app.debug.EndpointProvider
import environment.ApiEnvironment

class ApiEndpointRegistry : EndpointProvider {
    override fun currentSettings(): Endpoint = uatEndpoint

    override fun endpointFor(type: ApiEnvironment): ServerEndpoint {
        return when (type) {
            ApiEnvironment.PROD -> prodEndpoint
            ApiEnvironment.UAT -> uatEndpoint
            ApiEnvironment.TEST -> testEndpoint
            else -> defaultEndpoint
        }
    }

    companion object {
        // Endpoints
        private val prodEndpoint = ServerEndpoint(ApiEnvironment.PROD, "https://api.example/family/")
        private val testEndpoint = ServerEndpoint(ApiEnvironment.TEST, "https://api.example/familytest/")
        private val uatEndpoint = ServerEndpoint(ApiEnvironment.UAT, "https://api.example/familyuat/")

        /**
         * This is the prodEndpoint instance itself, so the fallback branch of endpointFor returns
         * the same object as the PROD branch.
         */
        private val defaultEndpoint = prodEndpoint
    }

    /**
     * Holds the same three instances endpointFor returns, so map lookups and endpointFor agree for
     * these keys.
     */
    override val endpoints = mapOf(
        ApiEnvironment.UAT to uatEndpoint,
        ApiEnvironment.TEST to testEndpoint,
        ApiEnvironment.PROD to prodEndpoint
    )
}
