package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import debugsettings.DebugAlert
import events.AnalyticsEvents
import timber.log.Timber

/**
 * Passes each event to Timber.Forest.d and debugAlert.show instead of an analytics service.
 */
internal class DebugEngine(
    private val debugAlert: DebugAlert
) : AnalyticsEngine {

    override fun identify(userId: String, ctn: String, userName: String?) {
        Timber.Forest.d("User id setted: $userId, ctn = $ctn, userName = $userName")
    }

    override fun logEvent(
        event: Screen,
        values: List<AttributesProvider>,
        userProperties: AttributesProvider?
    ) {
        Timber.Forest.d("-----------------------------------")
        Timber.Forest.d("Analytics event sended [${event.name}]")
        // The Values header is skipped for an empty list, but the alert still shows it: event X
        // gives "X\n[]".
        if (values.isNotEmpty()) {
            Timber.Forest.d("Values:")
        }
        values.forEach {
            Timber.Forest.d(it.attributes.toString())
        }
        // The alert lists each provider's map separately, e.g. "X\n[{a=1}, {b=2}]", unmerged
        // unlike the other engines.
        debugAlert.show("${event.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.Forest.d("UserProperties:")
            Timber.Forest.d(userProperties.attributes.toString())
        }
        Timber.Forest.d("-----------------------------------")
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        Timber.Forest.d("-----------------------------------")
        Timber.Forest.d("Analytics event sended [${eventName.name}]")
        if (values.isNotEmpty()) {
            Timber.Forest.d("Values:")
        }
        values.forEach {
            Timber.Forest.d(it.attributes.toString())
        }
        debugAlert.show("${eventName.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.Forest.d("UserProperties:")
            Timber.Forest.d(userProperties.attributes.toString())
        }
        // Only trackEvent writes this closing line; logEvent ends with the divider alone.
        Timber.Forest.d("end of [${eventName.name}] event")
        Timber.Forest.d("-----------------------------------")
    }
}
