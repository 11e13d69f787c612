package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents.AnalyticsSection
import events.AnalyticsEvents.ScreenEvents

/**
 * Analytics of the SOS hub screen (sos_screen): the screen view, the SOS toggle and the taps on
 * the emergency numbers and the search-and-rescue links. Views go under ScreenEvents, taps under
 * AnalyticsSection, as in SosAnalytics.
 */
class DataSource(private val analyticsTracker: AnalyticsTracker) {

    fun trackScreenOpened() =
        analyticsTracker.track(ScreenEvents, GeneralEvent(flow = AlertType.SOS, screen = SCREEN, eventLabel = "screen_view"))

    fun trackSosButtonClick() = tap("button_sos_tap")

    fun trackPoliceClick() = tap("button_police_102_tap")

    fun trackFireClick() = tap("button_ambulance_103_tap")

    fun trackEmergencyClick() = tap("button_emergency_112_tap")

    fun trackLizaAlertClick() = tap("link_search_request_tap")

    fun trackLizaAlertSiteClick() = tap("link_search_site_tap")

    private fun tap(label: String) =
        analyticsTracker.track(AnalyticsSection, GeneralEvent(flow = AlertType.SOS, screen = SCREEN, eventLabel = label))

    private companion object {
        const val SCREEN = "sos_screen"
    }
}
