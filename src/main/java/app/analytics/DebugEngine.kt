/*
 * Development engine that prints each call to the debug log, with event output framed by dashed
 * lines; events also raise an alert. Both event methods print the event name, then each provider's
 * attributes on its own line, then the user properties. Unlike the other engines, neither method
 * merges the providers into one map.
 */
package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import debugsettings.DebugAlert
import events.AnalyticsEvents
import timber.log.Timber

/**
 * Passes each event to Timber.d and debugAlert.showAlert instead of an analytics service.
 */
internal class DebugEngine(
    private val debugAlert: DebugAlert
) : AnalyticsEngine {

    override fun identify(userId: String, ctn: String, userName: String?) {
        // identify only logs and shows no alert.
        Timber.d("User id setted: $userId, ctn = $ctn, userName = $userName")
    }

    override fun logEvent(
        event: Screen,
        values: List<AttributesProvider>,
        userProperties: AttributesProvider?
    ) {
        Timber.d("-----------------------------------")
        Timber.d("Analytics event sended [${event.name}]")
        if (values.isNotEmpty()) {
            Timber.d("Values:")
        }
        values.forEach {
            Timber.d(it.attributes.toString())
        }
        // The alert lists only the attribute maps of values, for example the name followed by
        // [{a=1}, {b=2}]; user properties appear only in the log.
        debugAlert.showAlert("${event.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.d("UserProperties:")
            Timber.d(userProperties.attributes.toString())
        }
        Timber.d("-----------------------------------")
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        Timber.d("-----------------------------------")
        Timber.d("Analytics event sended [${eventName.name}]")
        if (values.isNotEmpty()) {
            Timber.d("Values:")
        }
        values.forEach {
            Timber.d(it.attributes.toString())
        }
        debugAlert.showAlert("${eventName.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.d("UserProperties:")
            Timber.d(userProperties.attributes.toString())
        }
        // Only trackEvent prints this closing line, which tells named events apart from screen
        // events in the log.
        Timber.d("end of [${eventName.name}] event")
        Timber.d("-----------------------------------")
    }
}
