package repository

import androidx.lifecycle.LiveData
import app.permissions.Group2
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.userview.UserData
import lifecycle.Clearable

interface GroupRepository : Clearable {
    val groupId: Long?

    val syncTimestamp: Long

    val lastSyncTime: Long

    suspend fun fetchGroupInfo(): List<UserPermissions>

    fun observeGroupInfo(): LiveData<List<UserLocation>>

    fun setSelectedGroupId(id: Long)

    suspend fun fetchGroupMembers(groupId: Long): UserPermissions?

    fun observeMembers(): LiveData<Boolean>

    fun observeInvites(): LiveData<List<UserPermissions>>

    suspend fun loadGroups(): Group2?

    suspend fun fetchMemberList(): List<UserData>

    suspend fun fetchGroupById(id: Long): UserData?

    fun observeGroupList(): LiveData<List<UserData>>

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
