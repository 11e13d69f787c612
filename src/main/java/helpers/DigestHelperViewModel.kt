package helpers

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of the digest screen: reports the screen being shown and each tap on it (calendar,
 * heat map, route, more routes, premium offer, member avatar) to [analyticsTracker].
 */
class DigestHelperViewModel(private val analyticsTracker: AnalyticsTracker) {

    /** The digest screen was shown. */
    fun onScreenShown() {
        analyticsTracker.track(
            event = AnalyticsEvents.ScreenEvents.VIEW,
            eventData = GeneralEvent(screen = SCREEN)
        )
    }

    /** The period calendar was tapped. */
    fun onCalendarClick() = trackTap("calendar_tap")

    /** The heat map card was tapped to open it full screen. */
    fun onMapClick() = trackTap("map_tap")

    /** A route of the timeline was tapped to show it on the map. */
    fun onLocationClick() = trackTap("route_tap")

    /** More routes of the timeline were asked for. */
    fun onSubscriberClick() = trackTap("more_routes_tap")

    /** The premium offer was tapped. */
    fun onPremiumClick() = trackTap("premium_tap")

    /** The avatar of the member [userId] was tapped to show that member's digest. */
    fun onUserSelected(userId: Long) {
        analyticsTracker.track(
            event = AnalyticsEvents.AnalyticsSection.EVENT,
            eventData = GeneralEvent(screen = SCREEN, eventLabel = "user_tap", userId = userId.toString())
        )
    }

    private fun trackTap(label: String) {
        analyticsTracker.track(
            event = AnalyticsEvents.AnalyticsSection.EVENT,
            eventData = GeneralEvent(screen = SCREEN, eventLabel = label)
        )
    }

    private companion object {
        const val SCREEN = "digest_screen"
    }
}
