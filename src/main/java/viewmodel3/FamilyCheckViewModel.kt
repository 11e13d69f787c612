/*
 * Decides whether the family settings should be reset. With more than one group member, or an
 * anonymous user, it reports false; otherwise it clears the config and reports the result of
 * clearSettings.
 */
package viewmodel3

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.errors.ErrorHandler
import repository.GroupRepository
import app.preferences.ExtendedPreferences
import app.viewmodel.BaseViewModel
import ru.brivarix.safety.family.config.FamilyConfigStore

class FamilyCheckViewModel(
    private val config: FamilyConfigStore,
    private val storage: ExtendedPreferences,
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun checkFamilyStatus(): LiveData<ViewState<Boolean>> = runOperation {
        val members = familyRepository.getMembers()
        // clearSettings runs only in the else branch, so it is never called when the first
        // condition holds.
        val shouldResetData = when {
            members.size > 1 || storage.isAnonymous -> { false }
            else -> { config.clearSettings() }
        }

        liveData.postSuccess(shouldResetData)
    }
}
