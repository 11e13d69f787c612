package app.database.dao

import androidx.lifecycle.LiveData
import app.permissions.Group2
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.permissions.UserProfile2

/**
 * Room DAO over the users, groups, user_location and permissions tables; [RoomUserDao] is its
 * implementation. Inserts replace a row with the same primary key. One-shot reads suspend; the
 * observe* reads return LiveData that re-runs its query whenever its table changes.
 */
interface UserDao {

    /** Deletes every row of groups. */
    suspend fun clearGroups()

    /** The permissions row of [userId], or null when there is none. */
    suspend fun getPermissionsByUserId(userId: Long): UserPermissions?

    /** The whole permissions table; an empty list when it has no rows. */
    fun observePermissions(): LiveData<List<UserPermissions>>

    /** Inserts or replaces the users row of [userProfile]; returns its row id. */
    suspend fun insertUser(userProfile: UserProfile2): Long

    /** Inserts or replaces the user_location row of [location] (one row per user). */
    suspend fun insertLocation(location: UserLocation)

    /** Deletes the users row whose id is [userProfile]'s id. */
    suspend fun deleteUser(userProfile: UserProfile2)

    /** The location row of [userId]; the value is null while the user has none. */
    fun observeLocationsByUser(userId: Long): LiveData<UserLocation>

    /** Deletes every location row of [userId]. */
    suspend fun deleteLocationsByUser(userId: Long)

    /** Inserts or replaces the groups row of [group]; returns its row id. */
    suspend fun insertGroup(group: Group2): Long

    /** Inserts or replaces the permissions row keyed by [permissions]' userId. */
    suspend fun insertPermissions(permissions: UserPermissions)

    /** The locations of every user except [userId]. */
    fun observeLocationsExceptUser(userId: Long): LiveData<List<UserLocation>>

    /** Every users row; an empty list when there are none. */
    fun observeAllUsers(): LiveData<List<UserProfile2>>

    /** isPremium of the first groups row; null when there is no group. */
    fun observeGroupPremium(): LiveData<Boolean?>

    /** Every users row; an empty list when there are none. */
    suspend fun getAllUsers(): List<UserProfile2>

    /** The users row with [userId], or null when there is none. */
    suspend fun getUserById(userId: Long): UserProfile2?

    /** The groups row with id [groupId], or null when there is none. */
    suspend fun getGroupById(groupId: Long): Group2?

    /** Every permissions row; an empty list when there are none. */
    suspend fun getAllPermissions(): List<UserPermissions>
}
