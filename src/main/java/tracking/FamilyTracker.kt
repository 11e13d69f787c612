package tracking

import app.analytics.AnalyticsTracker
import events.AnalyticsEvents

/** Analytics of the family flows started from the main screen. */
class FamilyTracker(private val tracker: AnalyticsTracker) {

    /** The user opened the "enter a family" flow (no family yet, or a join by code). */
    fun trackEnterToFamily() {
        tracker.trackNamedEvent(AnalyticsEvents.FamilyEvents)
    }
}
