package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Events of the SOS screen: the screen opened, the SOS button, and the taps on the emergency
 * numbers (police, fire brigade, the common emergency number) and on the volunteer search service
 * (its search request form and its site). All are tagged with the SOS flow.
 */
class DataSource(private val analyticsTracker: AnalyticsTracker) {

    fun trackScreenOpened() = analyticsTracker.track(
        AnalyticsEvents.ScreenEvents.VIEW,
        GeneralEvent(flow = AlertType.SOS, screen = SCREEN)
    )

    fun trackSosButtonClick() = trackTap("sos_button_tap")

    fun trackPoliceClick() = trackTap("police_call_tap")

    fun trackFireClick() = trackTap("fire_call_tap")

    fun trackEmergencyClick() = trackTap("emergency_call_tap")

    fun trackLizaAlertClick() = trackTap("search_service_request_tap")

    fun trackLizaAlertSiteClick() = trackTap("search_service_site_tap")

    private fun trackTap(label: String) = analyticsTracker.track(
        AnalyticsEvents.Family,
        GeneralEvent(flow = AlertType.SOS, screen = SCREEN, eventLabel = label)
    )

    private companion object {
        const val SCREEN = "sos_screen"
    }
}
