package registration.state

/**
 * Which request of the phone-entry screen failed: loading the screen's content, or sending the
 * phone number for an SMS code. The screen shows a reload for the first and an input error for the
 * second.
 */
enum class ErrorCase {
    LOADING_SCREEN,
    AUTH_PHONE,
}
