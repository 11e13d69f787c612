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
    val syncTimestamp: Long

    /** The signed-in user's own id. */
    val lastSyncTime: Long

    /** Every member's permission flags. */
    suspend fun fetchGroupInfo(): List<UserPermissions>?

    /** The stored locations of the other members, updated as they change. */
    fun observeGroupInfo(): LiveData<List<UserLocation>>

    /** Remembers [id] as the member chosen on the digest screen. */
    fun setSelectedGroupId(id: Long)

    /** The permission flags of the member [groupId] (a user id). */
    suspend fun fetchGroupMembers(groupId: Long): UserPermissions?

    /** Whether the user's group is premium (false while no group is stored), updated as it changes. */
    fun observeMembers(): LiveData<Boolean>

    /** Every member's permission flags, updated as they change. */
    fun observeInvites(): LiveData<List<UserPermissions>>

    /** The user's group, or null while the user is in none. */
    suspend fun loadGroups(): Group2?

    /** All members, the signed-in user included. */
    suspend fun fetchMemberList(): List<UserData>

    /** The member with the user id [id], or null when none is stored. */
    suspend fun fetchGroupById(id: Long): UserData?

    /** All members, updated as they change. */
    fun observeGroupList(): LiveData<List<UserData>>

    /** The signed-in user as a member, or null when not stored yet. */
    suspend fun deleteAllGroups(): UserData?

    /** True when a group is selected and its member list has more than one entry. */
    suspend fun refreshGroups(): Boolean {
        // When no group is selected, the member list is never fetched. A single member or an empty
        // list gives false.
        if (groupId == null) return false
        val members = fetchMemberList()
        return members.size > 1
    }

}
