package digest.analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of the digest (location history) screens.
 */
class DigestAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /** A period was tapped in the period chooser; [period] is its key ("1day", "3days", ...). */
    fun trackPeriodTap(period: String) {
        analyticsTracker.track(
            event = AnalyticsEvents.AnalyticsSection.EVENT,
            eventData = GeneralEvent(screen = SELECTOR_SCREEN, eventLabel = "period_tap_$period")
        )
    }

    private companion object {
        const val SELECTOR_SCREEN = "digest_time_selector_screen"
    }
}
