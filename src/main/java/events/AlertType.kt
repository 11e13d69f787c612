package events

/**
 * The product flow an analytics event belongs to, sent as the "flow" attribute ([value]: the
 * name in lower case).
 */
enum class AlertType {
    MARKETING,
    PREMIUM_SUBSCRIPTION,
    SOS,
    LOUD_SIGNAL,
    FAMILY_UPDATE_JOIN_NEW_FAMILY,
    FAMILY_UPDATE_ADD_NEW_MEMBER,
    SCREEN_TIME,
    PROFILE_SETTINGS,
    PUSH_NOTIFICATIONS,
    USER_REGISTRATION,
    SYSTEM_ERRORS;

    val value: String
        get() = name.lowercase()
}
