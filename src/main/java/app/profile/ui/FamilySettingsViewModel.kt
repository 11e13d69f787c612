/*
 * Backs the family settings screen. Each LiveData-returning method wraps its work in runOperation
 * and hands its result to deliverResult on the scope's liveData. The repository, logout and
 * analytics collaborators are injected through the constructor and only read here; the view model
 * keeps no state of its own. hasAppUsageInfo is the exception: it answers synchronously, straight
 * from the app-usage repository.
 */
package app.profile.ui

import analytics.AnalyticsTracker
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import app.userview.UserData
import auth.AuthStore
import errors.ErrorHandler
import repository.GroupRepository
import logout.LogoutUseCase
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository

class FamilySettingsViewModel(
    private val profileRepository: ProfileRepository,
    private val familyRepository: GroupRepository,
    private val appUsageInfoRepository: AppUsageRepository,
    private val logout: LogoutUseCase,
    errorHandler: ErrorHandler,
    private val authStore: AuthStore,
    private val settingAnalytics: AnalyticsTracker
) : BaseViewModel(errorHandler = errorHandler) {

    /**
     * The signed-in user's id, the key under which this device's app-usage sharing runs (the
     * delete-account screen stops that sharing with it).
     */
    val groupId: Long
        get() = familyRepository.currentUserId

    /**
     * Despite the name, this revokes roles for id, reports the current user id to analytics as a
     * string, runs logout, and only then delivers Unit. The analytics call reads currentUserId
     * before logout.execute runs.
     */
    fun loadProfile(id: Long?): LiveData<ViewState<Unit>> = runOperation { scope ->
        profileRepository.revokeRoles(id)
        settingAnalytics.trackGroupId(familyRepository.currentUserId.toString())
        logout.execute()
        deliverResult(scope.liveData, Unit)
    }

    fun uploadAvatar(name: String?, icon: Bitmap?): LiveData<ViewState<UserData>> = runOperation { scope ->
        name?.let { authStore.name = name }
        deliverResult(scope.liveData, profileRepository.editProfile(name, icon))
    }

    /**
     * The !! throws a NullPointerException inside the operation whenever getCurrentUser returns
     * null.
     */
    fun loadSettingsState(): LiveData<ViewState<UserData>> = runOperation { scope ->
        deliverResult(scope.liveData, familyRepository.getCurrentUser()!!)
    }

    /**
     * This runs synchronously on the caller's thread, not through runOperation, and returns the
     * repository's answer unchanged.
     */
    fun hasAppUsageInfo(userId: Long): Boolean {
        return appUsageInfoRepository.hasLastLoggedTime(userId)
    }
}
