/*
 * Works out what the connect row should open and whether feature phones are offered. nextAction
 * reads the group, its members and the long-invite flag from GroupRepository and posts one
 * ConnectEvent. featureEnabled posts the flags read from FamilyConfigStore.
 */
package app.family.viewmodel

import app.error.ErrorHandler
import repository.GroupRepository
import app.viewmodel.BaseViewModel
import ru.brivarix.safety.family.config.FamilyConfigStore

class LeaveGroupViewModel(
    private val familyRepository: GroupRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /** Runs the check each time it is read: what the connect row should open next. */
    val nextAction get() = runOperation<ConnectEvent> {
        val groupData = familyRepository.getGroup()
        val isLongTermRequestEnabled = groupData?.isLongInviteActive ?: false
        // Membership is judged by groupId alone, not by whether getGroup returned data.
        val hasFamily = familyRepository.groupId != null

        val action = if (hasFamily) {
            val members = familyRepository.getMembers()
            // For example, one member without a long invite gives Connect. With a long invite on,
            // one member gives FamilyEmpty and two or more give LeaveConfirm.
            if (members.size < 2 && !isLongTermRequestEnabled) {
                ConnectEvent.Connect
            } else {
                val members = familyRepository.getMembers()
                if (members.size > 1) ConnectEvent.LeaveConfirm else ConnectEvent.FamilyEmpty
            }
        } else {
            // Without a group, Connect is chosen unless a long invite is active.
            if (!isLongTermRequestEnabled) {
                 ConnectEvent.Connect
            } else {
                val members = familyRepository.getMembers()
                if (members.size > 1) ConnectEvent.LeaveConfirm else ConnectEvent.FamilyEmpty
            }
        }

        postResult(liveData, action)
    }

    /** Runs the check each time it is read: whether adding a feature phone is offered. */
    val featureEnabled get() = runOperation<ConnectUiState> {
        postResult(liveData, ConnectUiState(isFeaturePhoneAvailable = appFirebaseRemoteConfigRepository.readFlags()))
    }

    companion object {
    }

}
