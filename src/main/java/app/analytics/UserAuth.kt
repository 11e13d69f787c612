package app.analytics

/**
 * How the user signed in, sent as the "user_auth" event attribute ([value]): by an SMS code or by
 * Mobile ID.
 */
enum class UserAuth(val value: String) {
    SMS("sms"),
    MOBILE_ID("mobile_id")
}
