/*
 * Reports that the premium offer shown on reaching the members limit was displayed.
 */
package app.premium.analytics

import app.analytics.AnalyticsTracker
import app.analytics.events.AlertType
import events.AnalyticsEvents
import app.analytics2.GeneralEvent
import repository.GroupRepository

class MembersLimitAnalytics(
    private val analytics: AnalyticsTracker,
    private val familyRepository: GroupRepository,
) {
    /**
     * Same event as the general premium screen view, told apart only by its screen name.
     */
    fun trackMembersLimitShown() = analytics.track(
        event = AnalyticsEvents.ScreenEvents.PREMIUM_SCREEN,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            screen = "try_premium_members_limit_screen",
        ),
    )
}
