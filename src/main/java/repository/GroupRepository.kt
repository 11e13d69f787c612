package repository

import androidx.lifecycle.LiveData
import app.permissions.Group2
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.userview.UserData
import lifecycle.Clearable

/**
 * The user's family group as stored on the device (Room), with the session's ids. Implemented by
 * family.location.GroupRepositoryImpl.
 */
interface GroupRepository : Clearable {
    /** The id of the user's group, or null while the user is in none. */
    val groupId: Long?

    /** The member last chosen on the digest screen. */
    val digestSelectedUserId: Long

    /** The signed-in user's own id. */
    val currentUserId: Long

    /** Every member's permission flags. */
    suspend fun getAllMemberPermissions(): List<UserPermissions>?

    /** The stored locations of the other members, updated as they change. */
    fun observeOtherMemberLocations(): LiveData<List<UserLocation>>

    /** Remembers [id] as the member chosen on the digest screen. */
    fun setDigestSelectedUserId(id: Long)

    /** The permission flags of the member [userId]. */
    suspend fun getMemberPermissions(userId: Long): UserPermissions?

    /** Whether the user's group is premium (false while no group is stored), updated as it changes. */
    fun observeIsPremium(): LiveData<Boolean>

    /** Every member's permission flags, updated as they change. */
    fun observeMemberPermissions(): LiveData<List<UserPermissions>>

    /** The user's group, or null while the user is in none. */
    suspend fun getGroup(): Group2?

    /** All members, the signed-in user included. */
    suspend fun getMembers(): List<UserData>

    /** The member with the user id [id], or null when none is stored. */
    suspend fun getMember(id: Long): UserData?

    /** All members, updated as they change. */
    fun observeMemberList(): LiveData<List<UserData>>

    /** The signed-in user as a member, or null when not stored yet. */
    suspend fun getCurrentUser(): UserData?

    /** True when a group is selected and its member list has more than one entry. */
    suspend fun hasOtherMembers(): Boolean {
        // When no group is selected, the member list is never fetched. A single member or an empty
        // list gives false.
        if (groupId == null) return false
        val members = getMembers()
        return members.size > 1
    }

}
