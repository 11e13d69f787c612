/*
 * Contract for analytics backends: identify a user, then send screen or named events that carry
 * attribute providers.
 */
package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import events.AnalyticsEvents

interface AnalyticsEngine {
    fun identify(userId: String, ctn: String, userName: String?)

    /**
     * Wraps the raw name as a custom event with no values and no user properties.
     */
    fun trackEvent(event: String) {
        trackEvent(AnalyticsEvents.Custom(event))
    }

    fun logEvent(event: Screen, values: List<AttributesProvider>, userProperties: AttributesProvider?)

    fun trackEvent(
        eventName: AnalyticsEvents,
        values: List<AttributesProvider> = emptyList(),
        userProperties: AttributesProvider? = null,
    )
}
