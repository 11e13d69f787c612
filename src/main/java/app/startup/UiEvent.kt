package app.startup

/**
 * UI events emitted by StartupViewModel
 */
sealed class UiEvent {
    /**
     * Requests a refresh.
     */
    object Refresh : UiEvent()
}
