/*
 * Produces invite codes and invite links for a family group and posts each result to liveData from
 * inside runOperation. loadFamilyGroup reuses the stored group id or creates a group and stores
 * its id. The other three methods read familyRepository.groupId with !!, so they depend on an id
 * already being stored. Those three reset the group code, call refreshIfAwaiting, and then build a
 * link from the new code.
 */
package family.viewmodel2

import app.viewmodel.BaseViewModel
import app.phone.DateUtils
import app.invite.InviteLinkBuilder
import errors.ErrorHandler
import extensions.awaitWithTimeout
import repository.GroupRepository
import repository.ProfileRepository2
import app.map.GeoPoint
import app.permissions.UserLocation
import app.family.sync.GroupsRepository
import java.util.concurrent.TimeoutException
import app.mapui.MapMarkerUtils
import app.family.location.FamilyGroupSync
import app.location.tracking.PeriodicAuthRefresher

class FamilyViewModel(
    private val familyRepository: GroupRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val groupsRepository: GroupsRepository,
    private val deepLinkBuilder: InviteLinkBuilder,
    private val createGroupUseCase: FamilyGroupSync,
    private val usersInfoUpdater: PeriodicAuthRefresher,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun loadFamilyGroup() = runOperation {
        val groupId = familyRepository.groupId
        val groupInfo = if (groupId != null) {
            groupsRepository.getGroupCode(groupId)
        } else {
            // Only a newly created group has its id stored
            groupsRepository.createGroup("Семья").also {
                editFamilyRepository.setGroupId(it.id)
            }
        }

        // Posts the code paired with its validity, formatted as hours and minutes.
        postSuccess(liveData, groupInfo.code to DateUtils.formatHoursMinutes(groupInfo.codeValid))
    }

    fun loadMemberCard(name: String, id: Long) = runOperation {
        createGroupUseCase.ensureGroupLoaded()
        // Throws NullPointerException when no group id is stored. The code is reset first, so the
        // link carries the fresh code.
        val groupInfo = familyRepository.groupId!!.let {
            groupsRepository.resetGroupCode(it)
        }

        // A location that can't be obtained in time falls back to the default one
        val selfLocation = try {
            // The as? cast turns a result that isn't a UserLocation into null, which also leads to
            // the default location. Only TimeoutException is caught here.
            familyRepository.getCurrentUser()
                ?.location
                ?.awaitWithTimeout() as? UserLocation
        } catch (e: TimeoutException) {
            null
        }
        val geoPoint = selfLocation?.let {
                location -> GeoPoint(location.lat, location.lon)
        } ?: MapMarkerUtils.defaultLocation

        usersInfoUpdater.refreshIfAwaiting()

        // Longitude is passed before latitude. A missing user name or avatar is sent as an empty
        // string.
        val newLink = deepLinkBuilder.createInviteLinkWithParams(
            groupInfo.code,
            id.toString(),
            name,
            familyRepository.getCurrentUser()?.name ?: "",
            familyRepository.getCurrentUser()?.avatar?.fileId ?: "",
            geoPoint.longitude,
            geoPoint.latitude
        )

        postSuccess(liveData, newLink)
    }

    fun loadGroupMembers() = runOperation {
        val groupInfo = familyRepository.groupId!!.let {
            groupsRepository.resetGroupCode(it)
        }
        usersInfoUpdater.refreshIfAwaiting()

        val newLink = deepLinkBuilder.createInviteLink(
            groupInfo.code
        )

        postSuccess(liveData, newLink)
    }

     fun loadGroupSummary() = runOperation {
        val groupInfo = familyRepository.groupId!!.let {
            groupsRepository.resetGroupCode(it)
        }

        usersInfoUpdater.refreshIfAwaiting()

        val newLink = deepLinkBuilder.createInviteLink(
            groupInfo.code
        )

        // Unlike loadGroupMembers, this also posts the code's validity next to the link.
        postSuccess(liveData, newLink to DateUtils.formatHoursMinutes(groupInfo.codeValid))
    }
}
