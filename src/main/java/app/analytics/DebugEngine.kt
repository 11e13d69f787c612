package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import debugsettings.DebugAlert
import events.AnalyticsEvents
import timber.log.Timber

/**
 * Passes each event to Timber.Forest.a and debugAlert.show instead of an analytics service.
 */
internal class DebugEngine(
    private val debugAlert: DebugAlert
) : AnalyticsEngine {

    override fun identify(userId: String, ctn: String, userName: String?) {
        Timber.Forest.a("User id setted: $userId, ctn = $ctn, userName = $userName")
    }

    override fun logEvent(
        event: Screen,
        values: List<AttributesProvider>,
        userProperties: AttributesProvider?
    ) {
        Timber.Forest.a("-----------------------------------")
        Timber.Forest.a("Analytics event sended [${event.name}]")
        // The Values header is skipped for an empty list, but the alert still shows it: event X
        // gives "X\n[]".
        if (values.isNotEmpty()) {
            Timber.Forest.a("Values:")
        }
        values.forEach {
            Timber.Forest.a(it.attributes.toString())
        }
        // The alert lists each provider's map separately, e.g. "X\n[{a=1}, {b=2}]", unmerged
        // unlike the other engines.
        debugAlert.show("${event.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.Forest.a("UserProperties:")
            Timber.Forest.a(userProperties.attributes.toString())
        }
        Timber.Forest.a("-----------------------------------")
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        Timber.Forest.a("-----------------------------------")
        Timber.Forest.a("Analytics event sended [${eventName.name}]")
        if (values.isNotEmpty()) {
            Timber.Forest.a("Values:")
        }
        values.forEach {
            Timber.Forest.a(it.attributes.toString())
        }
        debugAlert.show("${eventName.name}\n${values.map { it.attributes }}")
        if (userProperties != null) {
            Timber.Forest.a("UserProperties:")
            Timber.Forest.a(userProperties.attributes.toString())
        }
        // Only trackEvent writes this closing line; logEvent ends with the divider alone.
        Timber.Forest.a("end of [${eventName.name}] event")
        Timber.Forest.a("-----------------------------------")
    }
}
