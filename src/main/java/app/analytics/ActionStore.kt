package app.analytics

/**
 * Reports the system errors screens run into to analytics: the [screen] the error happened on and
 * a label, the error's text.
 */
interface ActionStore {
    fun logSystemError(screen: String, errorLabel: String)
}
