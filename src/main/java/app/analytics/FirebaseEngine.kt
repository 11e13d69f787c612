/*
 * Reports to Firebase Analytics and, on identify, also sets the Sentry user. Event attributes are
 * merged into one map, turned into a Bundle of strings and logged. User properties are not added
 * to the event; they are set one by one as Firebase user properties afterwards. Each method
 * catches exceptions and logs them through Timber.
 */
package app.analytics

import android.os.Bundle
import app.analytics2.AttributesProvider
import app.analytics2.Screen
import com.google.firebase.analytics.FirebaseAnalytics
import events.AnalyticsEvents
import io.sentry.Sentry
import io.sentry.protocol.User
import timber.log.Timber

internal class FirebaseEngine(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsEngine {

    /**
     * Each value is stored as a string via toString, so numbers become text; a null value is put
     * as a null string.
     */
    private fun Map<String, Any?>.toBundle(): Bundle {
        return Bundle().apply {
            entries.forEach { (key, value) ->
                putString(key, value?.toString())
            }
        }
    }

    private fun logUserProperties(attributes: AttributesProvider) {
        for ((key, value) in attributes.attributes.entries) {
            // Each key becomes its own user property; a null value passes null.
            firebaseAnalytics.setUserProperty(key, value?.toString())
        }
    }

    override fun identify(userId: String, ctn: String, userName: String?) {
        try {
            firebaseAnalytics.setUserId(userId)
            // Устанавливаем метку пользователя
            val user = User().apply {
                id = userId
                username = userName
                // I set the label with a CTN
                data = mapOf("CTN" to ctn)
            }
            Sentry.setUser(user)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logEvent(
        event: Screen,
        values: List<AttributesProvider>,
        userProperties: AttributesProvider?,
    ) {
        try {
            val map = hashMapOf<String, Any?>()
            values.forEach { map.putAll(it.attributes) }
            firebaseAnalytics.logEvent(event.name, map.toBundle())
            userProperties?.let { attrs ->
                logUserProperties(attrs)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        try {
            val map = hashMapOf<String, Any?>()
            values.forEach { map.putAll(it.attributes) }
            // The event goes out first, so if logging throws, the user properties below are
            // skipped because they share the try.
            firebaseAnalytics.logEvent(eventName.name, map.toBundle())
            userProperties?.let { attrs ->
                logUserProperties(attrs)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
