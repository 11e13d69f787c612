package tracking

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents.AnalyticsSection
import events.AnalyticsEvents.FamilyEvents
import events.AnalyticsEvents.Shown

/**
 * Each method sends one fixed event. Popup and alert views go under Shown, SOS sending steps and
 * incoming alerts under FamilyEvents, and taps and closes under AnalyticsSection.
 */
class SosAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * For taps, parentFunc names the popup where the tap happened. The matching Shown event uses
     * that same name as its interaction.
     */
    fun trackCallButtonTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "button_call_tap",
                parentFunc = "incoming_sos_alert",
            )
        )
    }

    fun trackDisableSosSignalTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "link_disable_sos_signal_tap",
                parentFunc = "incoming_sos_alert",
            )
        )
    }

    /**
     * The sending steps (initialized, started, canceled) carry no parentFunc, because they are not
     * tied to a popup.
     */
    fun trackSosSendingCanceled() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "sos_alert_sending_canceled"
            )
        )
    }

    fun trackLoudSignalPopupClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.LOUD_SIGNAL,
                func = "main_screen",
                interaction = "button_close_popup_tap",
                parentFunc = "incoming_loud_signal_popup",
            )
        )
    }

    /**
     * func is not passed here, so GeneralEvent's default applies. The same holds for the
     * no-internet popup view and the SMS tap.
     */
    fun trackNoInternetPopupClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.SOS,
                interaction = "close_popup",
                parentFunc = "no_internet_message_popup",
            )
        )
    }

    fun trackSosReadyToStartClosed() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "sos_alert_sending_ready_to_start_close_tap",
                parentFunc = "sos_alert_sending_ready_to_start_popup",
            )
        )
    }

    /**
     * The interaction names this popup so that the view and its close and recall taps share one
     * name.
     */
    fun trackLoudSignalPopupShown() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                alertType = AlertType.LOUD_SIGNAL,
                func = "main_screen",
                interaction = "incoming_loud_signal_popup",
            )
        )
    }

    fun trackIncomingSosShown() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "incoming_sos_alert",
            )
        )
    }

    fun trackSosSendingInitialized() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "sos_alert_sending_initialized"
            )
        )
    }

    /**
     * The loud-signal sending side reports from other_user_card_screen, while the receiving side
     * reports from main_screen.
     */
    fun trackSendLoudSignalTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.LOUD_SIGNAL,
                func = "other_user_card_screen",
                interaction = "button_send_loud_signal_tap",
                parentFunc = "send_loud_signal_popup",
            )
        )
    }

    fun trackSendLoudSignalPopupShown() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                alertType = AlertType.LOUD_SIGNAL,
                func = "other_user_card_screen",
                interaction = "send_loud_signal_popup",
            )
        )
    }

    fun trackNoInternetPopupShown() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                alertType = AlertType.SOS,
                interaction = "no_internet_message_popup",
            )
        )
    }

    /**
     * Tagged LOUD_SIGNAL, not SOS, because the recall starts from the incoming loud-signal popup.
     */
    fun trackRecallTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.LOUD_SIGNAL,
                func = "main_screen",
                interaction = "button_recall_tap",
                parentFunc = "incoming_loud_signal_popup"
            )
        )
    }

    fun trackSendSmsTap() {
        analyticsTracker.track(
            AnalyticsSection,
            GeneralEvent(
                alertType = AlertType.SOS,
                interaction = "send_sms_button_tap",
                parentFunc = "no_internet_message_popup",
            )
        )
    }

    fun trackSosSendingStarted() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "sos_alert_sending_started"
            )
        )
    }

    /**
     * This uses the same interaction as trackIncomingSosShown but is a separate event: it goes
     * under FamilyEvents and has no func.
     */
    fun trackIncomingSosEvent() {
        analyticsTracker.track(
            FamilyEvents,
            GeneralEvent(
                alertType = AlertType.SOS,
                interaction = "incoming_sos_alert",
            )
        )
    }

    fun trackSosReadyToStart() {
        analyticsTracker.track(
            Shown,
            GeneralEvent(
                alertType = AlertType.SOS,
                func = "main_screen",
                interaction = "sos_alert_sending_ready_to_start",
            )
        )
    }
}
