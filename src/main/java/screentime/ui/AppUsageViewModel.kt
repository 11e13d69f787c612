/*
 * Gives the UI family-member and app-usage operations: most public calls run a repository request
 * inside runOperation and post a result, while refreshUsage sends a Unit signal through a shared
 * flow that observers get from getSharedUsageFlow.
 */
package screentime.ui

import app.viewmodel.BaseViewModel
import app.userview.UserData
import errors.ErrorHandler
import repository.GroupRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository

class AppUsageViewModel(
    private val familyRepository: GroupRepository,
    private val appUsageInfoRepository: AppUsageRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * With no replay or buffer, a refresh signal sent while nothing is collecting is dropped
     * rather than queued.
     */
    private val usageFlow = MutableSharedFlow<Unit>()

    fun findCurrentAppUsage() = runOperation<Pair<List<UserData>, UserData>> {
        val family = familyRepository.getMembers()
        // first throws if no member id equals currentUserId.
        val currentFamilyMember = family.first { it.id == familyRepository.currentUserId }
        // Posts the whole member list paired with the matching member
        postSuccess(family to currentFamilyMember)
    }

    fun getSharedUsageFlow() = usageFlow.asSharedFlow()

    fun hasMultipleApps() = runOperation<Boolean> {
        val members = familyRepository.getMembers()
        // Zero or one member gives false.
        val hasMultiple = members.size > 1
        postSuccess(hasMultiple)
    }

    fun refreshUsage() {
        safeLaunch { usageFlow.emit(Unit) }
    }

    fun loadUsageInfo(memberId: Long) = runOperation<Unit> {
        appUsageInfoRepository.requestAppUsageInfo(memberId)
        postDone()
    }
}
