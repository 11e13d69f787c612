package auth

/**
 * Which step of phone or Mobile ID authorization failed, so a screen can react to each failure
 * in its own way (an inline message, a fallback to phone authorization, ...).
 */
enum class AuthErrorCase {
    /** Confirming the SMS code failed. */
    AUTH,

    /** Requesting a (new) SMS code failed. */
    RESEND_OTP,

    /** Requesting an SMS code for the entered phone number failed. */
    AUTH_PHONE,

    /** Starting Mobile ID authorization failed. */
    AUTH_MOBILE_ID,

    /** Confirming the Mobile ID one-time password failed. */
    AUTH_MOBILE_ID_OTP,
}
