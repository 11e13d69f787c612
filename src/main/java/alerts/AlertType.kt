package alerts

/**
 * The banner on top of the notification list: what the user should do so that notifications
 * reach them, or NONE when nothing is missing.
 */
enum class AlertType {
    /** Notifications, or one of their channels, are off for the app. */
    PUSH,

    /** Notification policy (Do Not Disturb) access is missing, so critical alerts cannot ring. */
    CRITICAL_PERMISSION,

    /** The user is alone: add family members to get their notifications. */
    ADD_TO_FAMILY,

    NONE
}
