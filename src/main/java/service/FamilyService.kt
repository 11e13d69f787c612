package service

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of one screen of the "add a family member" flow. Koin builds one per screen with the
 * screen's name (`parametersOf(screenName)`), and every event is sent with that name.
 */
class FamilyService(
    private val screenName: String,
    private val analyticsTracker: AnalyticsTracker,
) {

    /** The screen was shown. */
    fun load() = track(AnalyticsEvents.AddMember, null)

    /** Same as [load]. */
    fun start() = load()

    /** A feature phone joined the family [groupId] as the member [userId]. */
    fun saveUserGroup(userId: Int, groupId: Long) {
        analyticsTracker.track(
            event = AnalyticsEvents.Family,
            eventData = GeneralEvent(
                screen = screenName,
                eventLabel = "feature_phone_connected",
                userId = userId.toString(),
                familyId = groupId.toString(),
            )
        )
    }

    /** The submit button was tapped. */
    fun lock() = track(AnalyticsEvents.FamilyDialogText, "connect_button_tap")

    /** Adding a member by a feature phone is available on this screen. */
    fun enable() = track(AnalyticsEvents.FamilyDialogText, "feature_phone_available")

    /** The number entered already belongs to a family, so the entry is reset. */
    fun clear() = onAlreadyInGroup()

    /** The number entered already belongs to a family. */
    fun onAlreadyInGroup() = track(AnalyticsEvents.Family, "already_in_group")

    /** A feature phone is being connected with the number entered. */
    fun onFeaturePhoneConnect() = track(AnalyticsEvents.FamilyDialogText, "connect_button_phone_button_tap")

    private fun track(event: AnalyticsEvents, label: String?) {
        analyticsTracker.track(
            event = event,
            eventData = GeneralEvent(screen = screenName, eventLabel = label)
        )
    }
}
