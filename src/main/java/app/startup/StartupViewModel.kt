package app.startup

import app.error.ErrorHandler
import app.preferences.UserPreferences
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * ViewModel that emits [UiEvent]s for the startup screen.
 *
 * @property localStorage User preferences holding the verification flag
 * @param errorHandler Error handling passed to [BaseViewModel]
 */
class StartupViewModel(
    private val localStorage: UserPreferences,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    // Private mutable shared flow for events
    private val eventFlow = MutableSharedFlow<UiEvent>()

    /** Public immutable event stream */
    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    /**
     * Emits [UiEvent.Refresh] when the user is not verified.
     */
    fun refreshIfNeeded(): Job = safeLaunch {
        if (!localStorage.isVerified()) {
            // The flow has no replay or buffer, so emit waits for current collectors and the event
            // is lost when nothing collects events.
            eventFlow.emit(UiEvent.Refresh)
        }
    }

    /**
     * Clears the starred flag and emits [UiEvent.Refresh].
     */
    fun forceRefresh(): Job = safeLaunch {
        // setStarred returns before the emit, so Refresh is only sent after the flag is cleared.
        localStorage.setStarred(false)
        eventFlow.emit(UiEvent.Refresh)
    }
}
