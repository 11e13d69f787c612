package auth

/**
 * Which sign-in step an [AuthEffect.ErrorEffect] comes from, so the screen can react per step:
 * starting an SMS-code sign-in ([AUTH_PHONE]), starting a Mobile ID sign-in ([AUTH_MOBILE_ID]) or
 * confirming a Mobile ID one-time code ([AUTH_MOBILE_ID_OTP]).
 */
enum class AuthErrorCase {
    AUTH_PHONE,
    AUTH_MOBILE_ID,
    AUTH_MOBILE_ID_OTP
}
