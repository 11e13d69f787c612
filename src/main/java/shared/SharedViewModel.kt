package shared

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of the member warnings sheet (why a member's location may be out of date).
 */
class SharedViewModel(private val analyticsTracker: AnalyticsTracker) {

    /** The warnings sheet was opened. */
    fun load() {
        analyticsTracker.track(
            event = AnalyticsEvents.ScreenEvents.VIEW,
            eventData = GeneralEvent(screen = "member_warnings_screen")
        )
    }
}
