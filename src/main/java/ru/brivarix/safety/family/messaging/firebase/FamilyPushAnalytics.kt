/*
 * Reports family and push-notification events to the analytics tracker; new-member events also go
 * to appsFlyerAnalytics. Each method builds a GeneralEvent with a fixed flow and label, and the
 * two push methods add a PushEvent with the push type.
 */
package ru.brivarix.safety.family.messaging.firebase

import app.analytics.AnalyticsTracker
import analytics.AppsFlyerEvents
import app.analytics2.GeneralEvent
import app.analytics2.PushEvent
import app.notification.Notification2
import repository.GroupRepository
import tracking.AlertType
import events.AnalyticsEvents
import utils.emptyString

class FamilyPushAnalytics constructor(
    private val familyRepository: GroupRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val appsFlyerAnalytics: AppsFlyerEvents
) {
    fun trackNewFamilyMember(notification: Notification2?) {
        // A null notification, profile or platform makes this false, so the regular invite is
        // logged; the match ignores case.
        val isFeaturePhone = notification?.sourceUserProfile?.platform.equals("FeaturePhone", true)

        if (isFeaturePhone) {
            appsFlyerAnalytics.logInviteFeature()
        } else {
            appsFlyerAnalytics.logInvite()
        }

        analyticsTracker.trackEvent(
            AnalyticsEvents.FamilyEvents,
            GeneralEvent(
                flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                screen = String.emptyString(),
                eventLabel = "new_family_member_add_success",
                userId = notification?.sourceUserProfile?.id.toString(),
                familyId = familyRepository.groupId.toString(),
            )
        )
    }

    fun trackPushArrived(pushType: String?) {
        // No event is sent when the push type is missing.
        if (pushType == null) return
        analyticsTracker.trackNamedEvent(
            AnalyticsEvents.PushEvents,
            GeneralEvent(
                flow = AlertType.PUSH_NOTIFICATIONS,
                eventLabel = "push_arrived"
            ),
            PushEvent(
                pushType = pushType
            ),
        )
    }

    fun trackPushTapped(pushType: String?) {
        if (pushType == null) return
        // Taps are sent under AnalyticsSection, while arrivals go to PushEvents.
        analyticsTracker.trackNamedEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                flow = AlertType.PUSH_NOTIFICATIONS,
                eventLabel = "push_notification_tap"
            ),
            PushEvent(
                pushType = pushType
            ),
        )
    }

    companion object
}
