package ru.brivarix.safety.family.messaging.firebase

import app.analytics.AnalyticsTracker
import analytics.AppsFlyerEvents
import app.analytics2.GeneralEvent
import app.analytics2.PushEvent
import app.notification.Notification2
import repository.GroupRepository
import tracking.AlertType
import tracking.AnalyticsEvents
import utils.emptyString

class FamilyPushAnalytics constructor(
    private val familyRepository: GroupRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val appsFlyerAnalytics: AppsFlyerEvents
) {
    fun trackNewFamilyMember(notification: Notification2?) {
        // A null notification, profile or platform compares as false, so it is tracked as a
        // regular invite.
        val isFeaturePhone = notification?.sourceUserProfile?.platform.equals("FeaturePhone", true)

        if (isFeaturePhone) {
            appsFlyerAnalytics.logInviteFeature()
        } else {
            appsFlyerAnalytics.logInvite()
        }

        analyticsTracker.trackEvent(
            eventPath = AnalyticsEvents.FamilyEvents,
            eventAction = GeneralEvent(
                eventContext = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                eventAlias = String.emptyString(),
                eventCategory = "new_family_member_add_success",
                eventLabel = notification?.sourceUserProfile?.id.toString(),
                eventAttribute = familyRepository.groupId.toString(),
            )
        )
    }

    fun trackPushArrived(pushType: String?) {
        // Pushes without a type are not tracked at all.
        if (pushType == null) return
        analyticsTracker.trackEventWithParams(
            eventPath = AnalyticsEvents.PushEvents,
            eventAction = GeneralEvent(
                eventContext = AlertType.PUSH_NOTIFICATIONS,
                eventCategory = "push_arrived"
            ),
            eventParams = PushEvent(
                pushType = pushType
            ),
        )
    }

    fun trackPushTapped(pushType: String?) {
        // Same null rule as arrival tracking, so arrived and tapped counts cover the same pushes.
        if (pushType == null) return
        analyticsTracker.trackEventWithParams(
            eventPath = AnalyticsEvents.AnalyticsSection,
            eventAction = GeneralEvent(
                eventContext = AlertType.PUSH_NOTIFICATIONS,
                eventCategory = "push_notification_tap"
            ),
            eventParams = PushEvent(
                pushType = pushType
            ),
        )
    }

    companion object
}
