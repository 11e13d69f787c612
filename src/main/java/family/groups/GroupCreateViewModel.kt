/*
 * Drives adding a member to a family group through a feature phone and confirming that member.
 * addMember loads the group, sends a connect request for the parsed phone number, and reports the
 * outcome as a GroupState. createGroup confirms the phone with a token and code. Both methods
 * publish their results through runOperation and postSuccess. addMember also turns caught errors
 * into states instead of failures.
 */
package family.groups

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.dto.connect.ConnectResultDto
import errors.ErrorData
import app.error.ErrorHandler
import app.family.location.FamilyGroupSync
import app.phone.parsePhone
import app.viewmodel.BaseViewModel
import repository.GroupRepository
import family.featurephone.FeaturePhoneRepository
import kotlinx.coroutines.supervisorScope

internal class GroupCreateViewModel(
    private val featurephoneRepository: FeaturePhoneRepository,
    private val createGroupUseCase: FamilyGroupSync,
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * Combines the user id and name from the confirmation response with the repository's current
     * group id to build the result.
     */
    fun createGroup(code: String, token: String): LiveData<ViewState<ConnectResultDto>> =
        runOperation {
            val confirmation = featurephoneRepository.confirmFeaturePhone(token, code)
            postSuccess(
                liveData,
                ConnectResultDto(
                    userId = confirmation.userId,
                    groupId = familyRepository.groupId!!,
                    name = confirmation.userName
                )
            )
        }

    /**
     * Every outcome is posted as a success, so observers need to branch on the GroupState subtype.
     * If ensureGroupLoaded throws, no connect request is sent, and the exception still goes
     * through the catch below.
     */
    fun addMember(name: String, phone: String): LiveData<ViewState<GroupState>> =
        runOperation {
            // supervisorScope keeps a failing child coroutine from cancelling this scope, so the
            // try/catch here can turn the error into a state.
            supervisorScope {
                try {
                    createGroupUseCase.ensureGroupLoaded()
                    val connect = featurephoneRepository.connectFeaturePhone(name, parsePhone(phone))
                    postSuccess(liveData, GroupState.Joined(connect.confirmationToken, connect.codeLength, connect.codeValid))
                } catch (e: Exception) {
                    // Only a CodeError with the one matching code becomes AlreadyInGroup. Any
                    // other code, and every other kind of error, is posted as Failed with the
                    // handled ErrorData.
                    when (val error = errorHandler.handle(e)) {
                        is ErrorData.CodeError -> {
                            // this server code means the member is already in a group
                            if (error.details.errorCode == 40074) {
                                postSuccess(liveData, GroupState.AlreadyInGroup)
                            } else {
                                postSuccess(liveData, GroupState.Failed(error))
                            }
                        }
                        else -> postSuccess(liveData, GroupState.Failed(error))
                    }
                }
            }
        }

    /**
     * The outcome type for addMember, delivered inside a successful ViewState.
     */
    sealed class GroupState {
        class Joined(
            val token: String,
            val memberId: Int,
            val role: Int
        ) : GroupState()
        object AlreadyInGroup : GroupState()
        class Failed(val data: ErrorData) : GroupState()
    }

    companion object
}
