package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Events of the member card (user profile screen) about sharing a location: the user shares their own
 * location, or asks for another member's location.
 */
class UserProfileAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Событие "AnalyticsEvents.Family": пользователь поделился своей геопозицией.
     *
     * @param groupId идентификатор семьи.
     */
    fun trackSelfShare(groupId: String) = analyticsTracker.track(
        event = AnalyticsEvents.Family,
        eventData = GeneralEvent(
            screen = SCREEN,
            eventLabel = "share_own_location_tap",
            familyId = groupId
        )
    )

    /**
     * Событие "AnalyticsEvents.Family": запрос геопозиции другого члена семьи.
     *
     * @param userId идентификатор члена семьи, чья геопозиция запрошена.
     * @param groupId идентификатор семьи.
     */
    fun trackMemberShare(userId: String, groupId: String) = analyticsTracker.track(
        event = AnalyticsEvents.Family,
        eventData = GeneralEvent(
            screen = SCREEN,
            eventLabel = "request_member_location_tap",
            userId = userId,
            familyId = groupId
        )
    )

    private companion object {
        const val SCREEN = "user_profile_screen"
    }
}
