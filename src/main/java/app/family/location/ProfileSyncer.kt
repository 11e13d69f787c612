/*
 * Fetches the status for the given id from one profile repository and passes it to the other's
 * refreshUserProfile. Both calls run on the Default dispatcher.
 */
package app.family.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ProfileRepository2
import ru.brivarix.safety.family.profile.data.ProfileRepository

class ProfileSyncer(
    private val editFamilyRepository: ProfileRepository2,
    private val profileRepository: ProfileRepository
) {

    suspend fun syncProfile(id: Long): Unit = withContext(Dispatchers.Default) {
        val status = profileRepository.getStatus(id)
        editFamilyRepository.refreshUserProfile(status)
    }
}
