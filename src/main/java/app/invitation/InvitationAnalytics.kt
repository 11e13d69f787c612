package app.invitation

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Events of the invitation confirmation: the invitation to the family sent to a new member, in the
 * FAMILY_UPDATE_ADD_NEW_MEMBER flow.
 */
class InvitationAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /** The screen confirming a sent invitation is shown. */
    fun trackInvitationSent() = analyticsTracker.track(
        AnalyticsEvents.Family,
        GeneralEvent(
            flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
            screen = "confirm_send_popup",
            eventLabel = "invitation_sent"
        )
    )
}
