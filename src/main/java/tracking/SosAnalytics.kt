/*
 * Sends fixed SOS and loud-signal analytics events. Each method builds one GeneralEvent with
 * constant values and passes it to the tracker under one of three sections. Taps and closes go
 * under AnalyticsSection, popup displays under Shown, and the SOS sending steps and the
 * incoming-alert event under FamilyEvents. The class holds no state, so the methods can be called
 * in any order.
 */
package tracking

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents.AnalyticsSection
import events.AnalyticsEvents.FamilyEvents
import events.AnalyticsEvents.Shown

class SosAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * For taps, popup names the popup where the tap happened. The matching Shown event uses
     * that same name as its event label.
     */
    fun trackCallButtonTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "button_call_tap",
                popup = "incoming_sos_alert",
            )
        )
    }

    /**
     * Same popup as the call-button tap. The "link_" prefix marks it as a link, not a button.
     */
    fun trackDisableSosSignalTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "link_disable_sos_signal_tap",
                popup = "incoming_sos_alert",
            )
        )
    }

    /**
     * The sending steps (initialized, started, canceled) carry no popup, because they are not
     * tied to a popup.
     */
    fun trackSosSendingCanceled() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "sos_alert_sending_canceled"
            )
        )
    }

    /**
     * Closes the popup whose display trackLoudSignalPopupShown reports.
     */
    fun trackLoudSignalPopupClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.LOUD_SIGNAL,
                screen = "main_screen",
                eventLabel = "button_close_popup_tap",
                popup = "incoming_loud_signal_popup",
            )
        )
    }

    /**
     * Passes no screen, like the other no-internet events.
     */
    fun trackNoInternetPopupClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.SOS,
                eventLabel = "close_popup",
                popup = "no_internet_message_popup",
            )
        )
    }

    /**
     * Closes the popup whose display trackSosReadyToStart reports.
     */
    fun trackSosReadyToStartClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "sos_alert_sending_ready_to_start_close_tap",
                popup = "sos_alert_sending_ready_to_start",
            )
        )
    }

    fun trackLoudSignalPopupShown() {
        // Its label is the popup named by trackLoudSignalPopupClosed and trackRecallTap.
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                flow = AlertType.LOUD_SIGNAL,
                screen = "main_screen",
                eventLabel = "incoming_loud_signal_popup",
            )
        )
    }

    fun trackIncomingSosShown() {
        // Its label is the popup named by trackCallButtonTap and trackDisableSosSignalTap.
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "incoming_sos_alert",
            )
        )
    }

    fun trackSosSendingInitialized() {
        // A sending step under FamilyEvents, as are trackSosSendingStarted and
        // trackSosSendingCanceled.
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "sos_alert_sending_initialized"
            )
        )
    }

    fun trackSendLoudSignalTap() {
        // Sent from other_user_card_screen, like the matching trackSendLoudSignalPopupShown.
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.LOUD_SIGNAL,
                screen = "other_user_card_screen",
                eventLabel = "button_send_loud_signal_tap",
                popup = "send_loud_signal_popup",
            )
        )
    }

    fun trackSendLoudSignalPopupShown() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                flow = AlertType.LOUD_SIGNAL,
                screen = "other_user_card_screen",
                eventLabel = "send_loud_signal_popup",
            )
        )
    }

    fun trackNoInternetPopupShown() {
        // Passes no screen. The label matches the popup in trackNoInternetPopupClosed and
        // trackSendSmsTap.
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                flow = AlertType.SOS,
                eventLabel = "no_internet_message_popup",
            )
        )
    }

    fun trackRecallTap() {
        // The flow is LOUD_SIGNAL, and the tap happens inside the incoming loud-signal popup.
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.LOUD_SIGNAL,
                screen = "main_screen",
                eventLabel = "button_recall_tap",
                popup = "incoming_loud_signal_popup"
            )
        )
    }

    fun trackSendSmsTap() {
        // The flow is SOS, and there is no screen, because the tap happens in the no-internet
        // popup.
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                flow = AlertType.SOS,
                eventLabel = "send_sms_button_tap",
                popup = "no_internet_message_popup",
            )
        )
    }

    fun trackSosSendingStarted() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "sos_alert_sending_started"
            )
        )
    }

    /**
     * This uses the same interaction as trackIncomingSosShown but is a separate event: it goes
     * under FamilyEvents and has no screen.
     */
    fun trackIncomingSosEvent() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                flow = AlertType.SOS,
                eventLabel = "incoming_sos_alert",
            )
        )
    }

    fun trackSosReadyToStart() {
        // Although the name lacks "Shown", this goes under Shown, and its label is the popup that
        // trackSosReadyToStartClosed names.
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                flow = AlertType.SOS,
                screen = "main_screen",
                eventLabel = "sos_alert_sending_ready_to_start",
            )
        )
    }
}
