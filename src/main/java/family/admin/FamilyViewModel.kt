/*
 * Lets a screen mark post-registration as complete in the auth store, ask the permissions provider
 * whether a permission is missing, and load members for a group id, posting the repository result
 * to liveData inside runOperation.
 */
package family.admin

import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import auth.AuthStore
import errors.ErrorHandler
import repository.GroupRepository

class FamilyViewModel(
    private val authStore: AuthStore,
    private val permissionsProvider: PermissionsProvider,
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun refreshAuthState() {
        // Only ever sets the flag to true; nothing here clears it.
        authStore.isPostRegistrationComplete = true
    }

    fun isPermissionMissing() = permissionsProvider.isPermissionMissing()

    fun loadMembers(groupId: Long) = runOperation {
        // A null result from getMember throws NullPointerException here, inside runOperation,
        // instead of posting a value.
        postSuccess(liveData, familyRepository.getMember(groupId)!!)
    }
}
