package analytics

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Events of the onboarding stories (the swipeable pages that present the app's features): each story
 * page shown, and the tap on the push-notifications button of the push story. All are tagged with
 * the USER_REGISTRATION flow.
 */
class StoriesAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackSosStoryShown() = trackStoryShown("sos")

    fun trackSafetyStoryShown() = trackStoryShown("safety")

    fun trackRoutesStoryShown() = trackStoryShown("routes")

    fun trackPushStoryShown() = trackStoryShown("push")

    fun trackPushButtonClick() = analyticsTracker.track(
        AnalyticsEvents.PushEvents,
        GeneralEvent(
            flow = AlertType.USER_REGISTRATION,
            screen = SCREEN,
            eventLabel = "story_push_button_tap"
        )
    )

    private fun trackStoryShown(story: String) = analyticsTracker.track(
        AnalyticsEvents.ScreenEvents.VIEW,
        GeneralEvent(
            flow = AlertType.USER_REGISTRATION,
            screen = SCREEN,
            eventLabel = "story_${story}_shown"
        )
    )

    private companion object {
        const val SCREEN = "onboarding_stories_screen"
    }
}
