package auth

/**
 * Session and sign-in state of this device's user: the two API tokens, the registration flag,
 * the user's phone (CTN) and display name. Implemented by auth2.SharedPrefsAuthStore, which keeps
 * every value in SharedPreferences.
 */
interface AuthStore {

    /** The user's phone number (CTN) in "+7…" form; kept across [clear]. */
    var userCtn: String

    /** The user's display name; kept across [clear]. */
    var name: String?

    /**
     * True only when both tokens are stored and the post-registration steps (profile and
     * permissions) are complete.
     */
    val isLoggedIn: Boolean

    /** Token used to renew [accessToken] (POST auth/refresh); empty when none is stored. */
    var refreshToken: String

    /** Token sent with every authenticated API call; empty when none is stored. */
    var accessToken: String

    /** Set once the user has gone through the steps that follow the code confirmation. */
    var isPostRegistrationComplete: Boolean

    /** Set once the user has saved a profile name and photo during registration. */
    var isProfileUpdated: Boolean

    /** Set once the app has asked for the permission that inviting members needs. */
    var isPermissionRequested: Boolean

    /** Signs out: removes both tokens and the registration flag. */
    fun clear()
}
