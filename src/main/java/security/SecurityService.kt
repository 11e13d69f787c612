package security

import auth.AuthStore
import lifecycle.Clearable
import org.koin.core.Koin

/**
 * Ends the session: clears the tokens and every store bound as [Clearable] (the session info,
 * the family repository, the logged-in preferences, the database), then tells the host activity,
 * if one is attached, to go back to the start. The stores are looked up at logout time, so
 * stores registered later are cleared too.
 */
class SecurityService(
    private val authStore: AuthStore,
    private val koin: Koin,
) {
    @Volatile
    private var host: LogoutUseCase? = null

    /** The activity shown now, or null while none is started. */
    fun setHost(host: LogoutUseCase?) {
        this.host = host
    }

    /** Clears the session and, with a host attached, returns to the app's start. */
    fun logout() {
        authStore.clear()
        koin.getAll<Clearable>().forEach { it.clear() }
        host?.onLoggedOut()
    }

    /**
     * After a switch of the API environment the tokens issued by the old one are not valid on the
     * new one, so the user is signed out: the same as [logout].
     */
    fun reset() = logout()
}
