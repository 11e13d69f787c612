package repository

import androidx.lifecycle.LiveData
import lifecycle.Clearable

interface GroupRepository : Clearable {
    val groupId: Long?

    val syncTimestamp: Long

    val lastSyncTime: Long

    suspend fun fetchGroupInfo(): Any?

    fun observeGroupInfo(): LiveData<*>

    fun setSelectedGroupId(id: Long)

    suspend fun fetchGroupMembers(groupId: Long): Any?

    fun observeMembers(): LiveData<*>

    fun observeInvites(): LiveData<*>

    suspend fun loadGroups(): Any?

    suspend fun fetchMemberList(): List<*>

    suspend fun fetchGroupById(id: Long): Any?

    fun observeGroupList(): LiveData<*>

    suspend fun refreshGroups(): Any?

    suspend fun deleteAllGroups()

    /** True when a group is selected and its member list has more than one entry. */
    suspend fun hasMultipleMembers(): Boolean {
        // When no group is selected, the member list is never fetched. A single member or an empty
        // list gives false.
        if (groupId == null) return false
        val members = fetchMemberList()
        return members.size > 1
    }

}
