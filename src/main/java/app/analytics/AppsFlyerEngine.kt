/*
 * Sends events to AppsFlyer by flattening all attribute providers into one map, and only while the
 * enabled flag is set. Each method catches exceptions thrown inside it and logs them through
 * Timber instead of passing them to the caller.
 */
package app.analytics

import android.content.Context
import app.analytics2.AttributesProvider
import app.analytics2.Screen
import com.appsflyer.AppsFlyerLib
import events.AnalyticsEvents
import timber.log.Timber

internal class AppsFlyerEngine(
    private val context: Context,
    private val appsFlyer: AppsFlyerLib,
    private val enabled: Boolean,
) : AnalyticsEngine {

    /**
     * Runs whatever enabled is, so the customer user id is set even when event sending is off.
     */
    override fun identify(userId: String, ctn: String, userName: String?) {
        try {
            appsFlyer.setCustomerUserId(userId)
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
            if (enabled) {
                // Later providers overwrite earlier keys, and userProperties, merged last, wins:
                // values [{a=1},{a=2}] with userProperties {a=3} sends a=3.
                val map = hashMapOf<String, Any?>()
                values.forEach { map.putAll(it.attributes) }
                userProperties?.let { map.putAll(it.attributes) }
                appsFlyer.logEvent(context, event.name, map.toMap())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        try {
            if (enabled) {
                val map = hashMapOf<String, Any?>()
                values.forEach { map.putAll(it.attributes) }
                userProperties?.let { map.putAll(it.attributes) }
                appsFlyer.logEvent(context, eventName.name, map.toMap())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
