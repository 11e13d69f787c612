package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import events.AnalyticsEvents

/**
 * The app-wide analytics facade. CompositeTracker sends every call to each engine (AppsFlyer,
 * Firebase, AppMetrica and, in debug, the on-screen DebugEngine).
 */
interface AnalyticsTracker {

    /** Ties later events to the signed-in user: [userId], phone [ctn] and [userName]. */
    fun identify(userId: String, ctn: String, userName: String?)

    /** Sends a screen event with the attributes of [p] and the user's properties. */
    fun logEvent(event: Screen, p: AttributesProvider)

    /**
     * Sends the named event with the attributes of every [p]; user properties go along only when
     * the user is signed in.
     */
    fun trackNamedEvent(eventName: AnalyticsEvents, vararg p: AttributesProvider)

    /** Sends the named event with the attributes of [p] and the user's properties. */
    fun logNamedEvent(eventName: AnalyticsEvents, p: AttributesProvider)

    /** Same as [logEvent]: a click or view on [screen]. */
    fun track(screen: Screen, event: AttributesProvider) = logEvent(screen, event)

    /** Same as [logNamedEvent]. */
    fun track(event: AnalyticsEvents, eventData: AttributesProvider) = logNamedEvent(event, eventData)

    /** Same as [logEvent]. */
    fun trackClick(screen: Screen, event: AttributesProvider) = logEvent(screen, event)

    /** Same as [trackNamedEvent]. */
    fun trackEvent(eventName: AnalyticsEvents, vararg p: AttributesProvider) = trackNamedEvent(eventName, *p)
}
