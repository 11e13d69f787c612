/*
 * Reads the current user's status, copies it into editFamilyRepository, and reports each result as
 * LiveData view state through runOperation. loadProfile yields the status's invisible-mode flag.
 * updateBatteryMode sends the battery count with the requested flag, refreshes the profile from a
 * fresh status read, then sends the same values again.
 */
package app.profile.ui

import androidx.lifecycle.LiveData
import app.battery.CounterSource
import app.error.ErrorHandler
import repository.GroupRepository
import repository.ProfileRepository2
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import ru.brivarix.safety.family.profile.data.ProfileRepository

class ProfileBatteryViewModel(
    private val profileRepository: ProfileRepository,
    errorHandler: ErrorHandler,
    private val editFamilyRepository: ProfileRepository2,
    private val batteryChecker: CounterSource,
    private val familyRepository: GroupRepository
) : BaseViewModel(errorHandler) {

    /**
     * Status is looked up by the id of the profile returned from getCurrentUser(), pushed to
     * editFamilyRepository, and then only its invisible-mode flag is posted.
     */
    fun loadProfile(): LiveData<ViewState<Boolean>> = runOperation<Boolean> {
        val profile = familyRepository.getCurrentUser()!!
        val status = profileRepository.getStatus(profile.id)
        editFamilyRepository.refreshUserProfile(status)
        postSuccess(status.invisibleMode)
    }

    fun updateBatteryMode(invisible: Boolean): LiveData<ViewState<Unit>> = runOperation<Unit> {
        profileRepository.sendStatus(batteryChecker.count, invisible)
        // The !! throws NullPointerException when there is no current user, and by then the first
        // sendStatus has already run.
        val profile = familyRepository.getCurrentUser()!!
        val status = profileRepository.getStatus(profile.id)
        editFamilyRepository.refreshUserProfile(status)
        profileRepository.sendStatus(batteryChecker.count, invisible)
        postSuccess(Unit)
    }
}
