package store

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Events of the inviter screen, the first screen of a user who came by a family invite link: the
 * screen shown and the tap on its next button. Both belong to the USER_REGISTRATION flow.
 */
class SafetyStore(private val analyticsTracker: AnalyticsTracker) {

    fun onScreenShown() = analyticsTracker.track(
        AnalyticsEvents.ScreenEvents.VIEW,
        GeneralEvent(flow = AlertType.USER_REGISTRATION, screen = SCREEN, eventLabel = "inviter_screen_shown")
    )

    fun onNextClicked() = analyticsTracker.track(
        AnalyticsEvents.JoinEvents,
        GeneralEvent(flow = AlertType.USER_REGISTRATION, screen = SCREEN, eventLabel = "inviter_next_button_tap")
    )

    private companion object {
        const val SCREEN = "registration_inviter_screen"
    }
}
