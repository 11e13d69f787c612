package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Events of the add/edit place screen: the screen shown and a place saved.
 */
class TrackingViewModel(private val analyticsTracker: AnalyticsTracker) {

    fun trackScreenShown() = analyticsTracker.track(
        AnalyticsEvents.ScreenEvents.VIEW,
        GeneralEvent(screen = SCREEN)
    )

    fun trackPlaceSaved() = analyticsTracker.track(
        AnalyticsEvents.Family,
        GeneralEvent(screen = SCREEN, eventLabel = "place_saved")
    )

    private companion object {
        const val SCREEN = "add_edit_place_screen"
    }
}
