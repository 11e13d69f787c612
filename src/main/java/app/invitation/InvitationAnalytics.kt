package app.invitation

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Analytics of inviting a new member into the family: each call goes to the app-wide [tracker]
 * as an event of the FAMILY_UPDATE_ADD_NEW_MEMBER flow.
 */
class InvitationAnalytics(private val tracker: AnalyticsTracker) {

    /** The confirmation that an invitation was sent was shown. */
    fun trackInvitationSent() {
        tracker.trackEvent(
            AnalyticsEvents.AddMember,
            GeneralEvent(
                flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                screen = CONFIRM_SEND_SCREEN,
                eventLabel = "invitation_sent"
            )
        )
    }

    private companion object {
        const val CONFIRM_SEND_SCREEN = "confirm_add_in_family_screen"
    }
}
