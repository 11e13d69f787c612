package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of the member card's actions. Taps go under AnalyticsSection, with the screen the
 * card reports: the user's own card or another member's. Alerts shown go under Shown.
 */
class ActionController(private val analyticsTracker: AnalyticsTracker) {

    /** A tap on the card's action [action] ("route", "loud_signal", "call", ...). */
    fun logEvent(isMe: Boolean, action: String) = tap(screenOf(isMe), "${action}_tap")

    /** The card was opened from a member's warning: the warnings banner is shown. */
    fun reset() = analyticsTracker.track(
        AnalyticsEvents.Shown,
        GeneralEvent(screen = OTHER_CARD, eventLabel = "warning_banner", popup = "warning_banner")
    )

    /** A loud signal is being sent from the card (before the backend takes it). */
    fun dismiss() = tap(OTHER_CARD, "loud_signal_send")

    /** A call to the member was started from the card. */
    fun onCallClicked() = tap(OTHER_CARD, "button_call_tap")

    /** "Settings" of the location-permission card, on [screen]. */
    fun onSettingsClicked(screen: String) = tap(screen, "button_settings_tap")

    /** "Allow" of the location-permission card, on [screen]. */
    fun onAllowClicked(screen: String) = tap(screen, "button_allow_tap")

    /** "Add place" of a stay's card, on [screen]. */
    fun trackSelect(screen: String) = tap(screen, "button_add_place_tap")

    /** The premium offer of a stay's card (basic plan), on [screen]. */
    fun trackRemove(screen: String) = tap(screen, "button_premium_tap")

    /** The retry of the history card, on [screen]. */
    fun onRetryClicked(screen: String) = tap(screen, "button_retry_tap")

    /** The alert about a member's SOS was shown. */
    fun onAlertShown() = analyticsTracker.track(
        AnalyticsEvents.Shown,
        GeneralEvent(screen = OTHER_CARD, eventLabel = "sos_cancel_alert", popup = "sos_cancel_alert")
    )

    /** The member's SOS was confirmed as handled. */
    fun onAlertConfirmed() = tap(OTHER_CARD, "button_sos_cancel_confirm_tap")

    private fun tap(screen: String, label: String) = analyticsTracker.track(
        AnalyticsEvents.AnalyticsSection,
        GeneralEvent(screen = screen, eventLabel = label)
    )

    private fun screenOf(isMe: Boolean) = if (isMe) OWN_CARD else OTHER_CARD

    private companion object {
        const val OWN_CARD = "current_user_card_screen"
        const val OTHER_CARD = "other_user_card_screen"
    }
}
