/*
 * Shows the current user's phone number and builds invite deep links for a family group. Each
 * public operation runs inside runOperation and posts its result through liveData.postSuccess into
 * the LiveData it returns. To build an invite, it first makes sure the group is loaded. It then
 * reads the group code, the user's location with a timeout fallback, and the user's name and
 * avatar id.
 */
package viewmodel3

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.errors.ErrorHandler
import app.extensions.awaitWithTimeout
import repository.GroupRepository
import app.family.location.FamilyGroupSync
import app.family.sync.GroupsRepository
import app.invite.InviteLinkBuilder
import app.map.GeoPoint
import app.mapui.getDefaultLocation
import app.permissions.UserLocation
import app.viewmodel.BaseViewModel
import java.util.concurrent.TimeoutException
import phone.PhoneNumber
import utils.EMPTY

class CreateGroupViewModel(
    private val familyRepository: GroupRepository,
    private val groupsRepository: GroupsRepository,
    private val deepLinkBuilder: InviteLinkBuilder,
    private val createGroupUseCase: FamilyGroupSync,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    val groupLiveData: LiveData<ViewState<PhoneNumber?>> = runOperation {
        liveData.postSuccess(familyRepository.getCurrentUser()?.let {
            it.phone
        })
    }

    fun loadGroupInvite(invitedMsisdn: Long): LiveData<ViewState<String?>> = runOperation {
        createGroupUseCase.ensureGroupLoaded()

        // The !! throws if no group id is set after ensureGroupLoaded has run.
        val groupId = familyRepository.groupId!!

        val inviteCode = groupsRepository.getGroupCode(groupId)

        // Falls back to the default location when there is no current user, when the user has no
        // location, or when waiting for the location times out.
        val location: GeoPoint = try {
            familyRepository.getCurrentUser()
                ?.location
                ?.awaitWithTimeout()
                ?.let { it as UserLocation }
                ?.let {
                    GeoPoint(it.lat, it.lon)
                } ?: getDefaultLocation()
        } catch (ex: TimeoutException) { getDefaultLocation() }
        val deepLink = deepLinkBuilder.createInviteLinkWithParams(
            inviteCode.code, invitedMsisdn.toString(), String.EMPTY,
            familyRepository.getCurrentUser()?.name ?: "",
            familyRepository.getCurrentUser()?.avatar?.fileId ?: "",
            location.longitude,
            location.latitude
        )
        liveData.postSuccess(deepLink)
    }
}
