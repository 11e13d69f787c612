package app.debug

import android.content.SharedPreferences
import api.endpoints.ServerEndpoint

/**
 * A base URL that replaces the chosen environment's own, so the app can be pointed at another
 * backend, e.g. a local stand-in at http://127.0.0.1:8080/. The JVM system property [PROPERTY]
 * wins (tests and the start command set it); otherwise the value stored under [PREFERENCE_KEY] in
 * the settings' SharedPreferences; otherwise there is no override and the environment's URL is
 * used. Blank values count as unset.
 */
object BaseUrlOverride {

    const val PROPERTY = "family.api.baseUrl"

    const val PREFERENCE_KEY = "DebugDevSettings.baseUrl"

    /**
     * The override base URL, ending with a slash as Retrofit requires, or null when none is set.
     */
    fun baseUrl(preferences: SharedPreferences?): String? {
        val url = (System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
            ?: preferences?.getString(PREFERENCE_KEY, null)?.takeIf { it.isNotBlank() }
            ?: return null).trim()
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * [endpoint] itself when there is no override, else an endpoint of the same environment type
     * on the override URL.
     */
    fun applyTo(endpoint: Endpoint, preferences: SharedPreferences?): Endpoint {
        val url = baseUrl(preferences) ?: return endpoint
        return ServerEndpoint(endpoint.type, url)
    }
}
