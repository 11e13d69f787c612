/*
 * Reports analytics for the screen-time feature. Each track method builds a GeneralEvent with a
 * fixed event type, flow and label and hands it to AnalyticsTracker, while sendAppsFlyerEvent only
 * forwards to the AppsFlyer wrapper. Every method except trackProfileLinkScreenTimeTap uses the
 * SCREEN_TIME flow. The class keeps no state of its own, so its methods can be called in any
 * order.
 */
package analytics.screentime

import analytics.AppsFlyerEvents
import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

class ScreenTimeAnalytics(
    private val analyticsTracker: AnalyticsTracker,
    private val appsFlyerAnalytics: AppsFlyerEvents
) {

    /**
     * Uses the same PERMISSION event type as trackPermissionAccepted, and only the label tells a
     * request from an acceptance.
     */
    fun trackPermissionRequest(userId: String) {
        analyticsTracker.track(
            AnalyticsEvents.FamilyEvents.PERMISSION,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                eventLabel = "screen_time_permission_request",
                userId = userId
            )
        )
    }

    fun trackPermissionAccepted(userId: String) {
        analyticsTracker.track(
            AnalyticsEvents.FamilyEvents.PERMISSION,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                eventLabel = "screen_time_permission_accepted",
                userId = userId
            )
        )
    }

    /**
     * Sends the same event type and fields as trackScreenVisible.
     */
    fun trackScreenOpen(screen: String) {
        analyticsTracker.track(
            AnalyticsEvents.ScreenEvents.VIEW,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = screen,
            )
        )
    }

    fun trackScreenVisible(screen: String) {
        analyticsTracker.track(
            AnalyticsEvents.ScreenEvents.VIEW,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = screen,
            )
        )
    }

    /**
     * The interval is inserted with no separator, so interval "week" gives the label
     * "tab_weekvar1_stats_tap".
     */
    fun trackStatsTabTap(screen: String, interval: String) {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = screen,
                eventLabel = "tab_${interval}var1_stats_tap"
            )
        )
    }

    fun trackTrackingRequestPopupShown() {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = "screen_time",
                eventLabel = "screen_time_tracking_request_popup",
            )
        )
    }

    /**
     * The popup field ties this tap to the popup reported by trackTrackingRequestPopupShown.
     */
    fun trackScreenTimeRejectTap() {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = "screen_time",
                eventLabel = "reject_button_tap",
                popup = "screen_time_tracking_request_popup",
            )
        )
    }

    /**
     * Reports the same popup as trackScreenTimeRejectTap, and only the label differs.
     */
    fun trackScreenTimeAcceptTap() {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = "screen_time",
                eventLabel = "accept_button_tap",
                popup = "screen_time_tracking_request_popup",
            )
        )
    }

    /**
     * Sends nothing through AnalyticsTracker and only calls the AppsFlyer wrapper.
     */
    fun sendAppsFlyerEvent() {
        appsFlyerAnalytics.logScreenTime()
    }

    /**
     * on = true gives the label "user_report_enable_tap", and false gives
     * "user_report_disable_tap".
     */
    fun trackUserReportToggle(screen: String, on: Boolean, userId: String) {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.SCREEN_TIME,
                screen = screen,
                eventLabel = "user_report_${if (on) "enable" else "disable"}_tap",
                userId = userId
            )
        )
    }

    /**
     * Uses the PROFILE_SETTINGS flow, so this tap is filed under profile settings rather than
     * screen time.
     */
    fun trackProfileLinkScreenTimeTap() {
        analyticsTracker.track(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(
                flow = AlertType.PROFILE_SETTINGS,
                screen = "profile_settings_screen",
                eventLabel = "link_screen_time_tap"
            )
        )
    }
}
