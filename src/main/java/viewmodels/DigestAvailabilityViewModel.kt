package viewmodels

import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import ru.brivarix.safety.family.config.FamilyConfigStore

/** Whether the location digest is switched on in the remote config (`is_digest_enabled`). */
class DigestAvailabilityViewModel(
    private val configStore: FamilyConfigStore,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun isDigestAvailable(): LiveData<ViewState<Boolean>> = runOperation {
        postSuccess(configStore.updateSchedule())
    }
}
