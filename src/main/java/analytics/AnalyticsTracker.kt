package analytics

import app.analytics2.GeneralEvent
import events.AlertType
import events.AnalyticsEvents

/**
 * Analytics of the settings screens (main settings, notifications, visibility, permissions,
 * leaving the family or the app). Every call goes to the app-wide [tracker] as a named event of
 * the PROFILE_SETTINGS flow: the screen it happened on and what happened (the event label, the
 * method's subject in snake case).
 */
class AnalyticsTracker(private val tracker: app.analytics.AnalyticsTracker) {

    /** The main settings screen was shown. */
    fun onScreenCreated() = screenView(SETTINGS_SCREEN)

    fun trackEditFamilyClick() = click(SETTINGS_SCREEN, "edit_family")

    fun trackVisibilityClick() = click(SETTINGS_SCREEN, "visibility")

    fun trackResetClick() = click(SETTINGS_SCREEN, "reset")

    fun trackProfileEditClick() = click(SETTINGS_SCREEN, "profile_edit")

    fun trackPermissionsClick() = click(SETTINGS_SCREEN, "permissions")

    fun trackNotificationsClick() = click(SETTINGS_SCREEN, "notifications")

    fun trackHelpClick() = click(SETTINGS_SCREEN, "help")

    fun trackAboutAppClick() = click(SETTINGS_SCREEN, "about_app")

    fun trackRemoveClick() = click(SETTINGS_SCREEN, "remove")

    /** "Leave the family" was tapped on the leave menu. */
    fun trackGoOut() = click(LEAVE_SCREEN, "go_out")

    /** "Delete account" was tapped on the leave menu. */
    fun trackDeleteAccount() = click(LEAVE_SCREEN, "delete_account")

    /** A settings sub-screen was shown. */
    fun trackScreenOpened() = screenView(SETTINGS_SCREEN)

    /** The invisible-mode switch was turned [isChecked]. */
    fun switchComfirmAnalyticTracker(isChecked: Boolean) = click(VISIBILITY_SCREEN, "visibility_" + isChecked.toOnOff())

    /** The visibility screen was shown. */
    fun visibilitySettingsPageAnalyticTracker() = screenView(VISIBILITY_SCREEN)

    /** A member's battery notification toggle was tapped while it was [currentState]. */
    fun trackUserSettingChanged(currentState: Boolean) =
        click(NOTIFICATIONS_SCREEN, "user_notification_" + (!currentState).toOnOff())

    /** A place's notification toggle was tapped while it was [currentState]. */
    fun trackPlaceSettingChanged(currentState: Boolean) =
        click(NOTIFICATIONS_SCREEN, "place_notification_" + (!currentState).toOnOff())

    /** The screen [screenName] was shown. */
    fun screenView(screenName: String) {
        tracker.trackEvent(
            AnalyticsEvents.ScreenEvents.VIEW,
            GeneralEvent(flow = AlertType.PROFILE_SETTINGS, screen = screenName)
        )
    }

    /** Same as [screenView]. */
    fun trackScreen(screenName: String) = screenView(screenName)

    fun setNotificationPolicyEnabled(enabled: Boolean) = permission("notification_policy", enabled)

    fun setStorageEnabled(enabled: Boolean) = permission("storage", enabled)

    fun setCameraEnabled(enabled: Boolean) = permission("camera", enabled)

    fun setActivityRecognitionEnabled(enabled: Boolean) = permission("activity_recognition", enabled)

    fun setBackgroundLocationEnabled(enabled: Boolean) = permission("background_location", enabled)

    /** The account of [userId] was deleted. */
    fun trackGroupId(userId: String) {
        tracker.trackEvent(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(flow = AlertType.PROFILE_SETTINGS, screen = DELETE_SCREEN, eventLabel = "account_deleted", userId = userId)
        )
    }

    /** The user [userId] left the family. */
    fun trackGroupLeave(userId: String) {
        tracker.trackEvent(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(flow = AlertType.PROFILE_SETTINGS, screen = LEAVE_SCREEN, eventLabel = "family_left", userId = userId)
        )
    }

    private fun click(screen: String, label: String) {
        tracker.trackEvent(
            AnalyticsEvents.AnalyticsSection.EVENT,
            GeneralEvent(flow = AlertType.PROFILE_SETTINGS, screen = screen, eventLabel = label)
        )
    }

    private fun permission(name: String, enabled: Boolean) {
        tracker.trackEvent(
            AnalyticsEvents.FamilyEvents.PERMISSION,
            GeneralEvent(flow = AlertType.PROFILE_SETTINGS, screen = PERMISSIONS_SCREEN, eventLabel = name + "_" + enabled.toOnOff())
        )
    }

    private fun Boolean.toOnOff() = if (this) "on" else "off"

    private companion object {
        const val SETTINGS_SCREEN = "settings"
        const val LEAVE_SCREEN = "leave_settings"
        const val DELETE_SCREEN = "delete_account"
        const val VISIBILITY_SCREEN = "visibility_settings"
        const val NOTIFICATIONS_SCREEN = "notification_settings"
        const val PERMISSIONS_SCREEN = "permission_settings"
    }
}
