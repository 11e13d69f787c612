/*
 * Assembles UserData objects for group members from the user DAO and session preferences, and
 * exposes group, permission and location streams. Member lists go through sortUserList, which
 * sends the current user through buildUserData and every other member through data. Both builders
 * share locationDatabase, and data also uses userDatabase. These maps hold one LiveData per user
 * id, created on first request and reused until clear empties them. Building the current user also
 * writes its name and phone into authStore, so reading the current user has that side effect.
 */
package family.location

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.auth.AuthStore
import app.battery.CounterSource
import app.database.dao.PrefsStorage
import app.database.dao.UserDao
import app.debug.DevSettings
import app.extensions.asNonNullLiveData
import app.extensions.toMillis
import repository.GroupRepository
import repository.LocationLiveData
import app.location.LocationPublisher
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.permissions.Group2
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.permissions.UserProfile2
import app.userview.UserData
import phone.PhoneNumber
import ru.brivarix.safety.family.user.UserAvatar
import java.util.UUID

class GroupRepositoryImpl(
    private val sessionInfo: PrefsStorage,
    private val familyInfoDao: UserDao,
    private val batteryChecker: CounterSource,
    private val myLocationRepository: LocationPublisher,
    private val permissionsProvider: PermissionsProvider,
    private val authStore: AuthStore,
    private val devSettings: DevSettings
) : GroupRepository {

    /**
     * Keyed by user id. With getOrPut, the first builder to ask for an id decides which LiveData
     * is stored, and later calls for that id get the same object whichever builder makes them.
     */
    private val locationDatabase: MutableMap<Long, LiveData<UserLocation>> = LinkedHashMap()
    /**
     * Battery-level streams built by data, one per member id.
     */
    private val userDatabase: MutableMap<Long, LiveData<Int>> = LinkedHashMap()

    private fun buildUserData(info: UserProfile2): UserData {
        // Created and cached even when the permission branch below ends up using device fixes, so
        // the entry exists for later builds of this id.
        val locations = locationDatabase.getOrPut(info.id) {
            LocationLiveData(info.id, familyInfoDao.observeLocationsByUser(info.id).asNonNullLiveData(), myLocationRepository.location)
        }
        // Checked on every call rather than cached, so a later build can switch between device
        // fixes and stored locations after the permission state changes.
        val permission = permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Each build of the current user overwrites the stored name and the phone in plus form.
        authStore.name = info.name
        authStore.userCtn = PhoneNumber(info.phone).toPlusString()
        // isMe is fixed to true here and to false in data, so the flag follows which builder was
        // chosen, not the profile's id.
        return UserData(
            id = info.id,
            name = info.name,
            power = batteryChecker.countLiveData,
            // With location access granted, the device's own fixes are used instead of the stored ones
            location = if (permission.all { it == PermissionStatus.Granted }) {
                // Each fix gets a fresh random id, and userId is set to the current user id.
                myLocationRepository.location.map { forecast ->
                    UserLocation(
                        id = UUID.randomUUID().toString(),
                        userId = currentUserId,
                        lon = forecast.longitude,
                        lat = forecast.latitude,
                        alt = forecast.alt,
                        radius = forecast.radius,
                        time = forecast.timestamp.toMillis(),
                        sourceTime = forecast.sourceTime.toMillis(),
                        motionType = null,
                        speed = forecast.speed,
                        power = forecast.batteryLevel
                    )
                }
            } else {
                locations
            },
            avatar = UserAvatar(
                baseUrlProvider = devSettings.current.getApiUrl(),
                fileId = info.avatar.orEmpty()
            ),
            phone = PhoneNumber(info.phone),
            isMe = true,
            role = info.role,
            invisibleMode = info.invisibleMode,
            isSos = info.isSos,
            isOffline = info.isOffline,
            platform = info.platform.orEmpty(),
            powerEconomy = info.powerEconomy,
            appUsageStatus = info.appUsageStatus
        )
    }

    /**
     * A null premium flag is reported as false.
     */
    override fun observeIsPremium(): LiveData<Boolean> =
        familyInfoDao.observeGroupPremium().map { it ?: false }

    override fun observeMemberPermissions(): LiveData<List<UserPermissions>> =
        familyInfoDao.observePermissions().asNonNullLiveData()

    /**
     * Returns null without querying the DAO when no group id is stored.
     */
    override suspend fun getGroup(): Group2? {
        return sessionInfo.getGroupId()?.let { familyInfoDao.getGroupById(it) }
    }

    override suspend fun getAllMemberPermissions(): List<UserPermissions>? = familyInfoDao.getAllPermissions()

    override suspend fun getMemberPermissions(userId: Long): UserPermissions? {
        return familyInfoDao.getPermissionsByUserId(userId)
    }

    override suspend fun getMember(id: Long): UserData? {
        // The current user is routed to getCurrentUser so that it gets buildUserData with its
        // device-based location.
        if (id == sessionInfo.getCurrentUserId()) {
            return getCurrentUser()
        }
        return familyInfoDao.getUserById(id)?.let { profile ->
            data(profile)
        }
    }

    /**
     * The current user id is read once, when this is called, so the returned stream keeps
     * excluding that id even if the session user changes later.
     */
    override fun observeOtherMemberLocations(): LiveData<List<UserLocation>> =
        familyInfoDao.observeLocationsExceptUser(currentUserId).asNonNullLiveData()

    /**
     * Only drops the cached streams. UserData already handed out keeps its old LiveData objects,
     * and the next build for an id creates new ones.
     */
    override fun clear() {
        userDatabase.clear()
        locationDatabase.clear()
    }

    override suspend fun getMembers(): List<UserData> {
        // A null result from the DAO becomes an empty list.
        return familyInfoDao.getAllUsers()?.let { sortUserList(it) } ?: emptyList()
    }

    override fun setDigestSelectedUserId(id: Long) {
        sessionInfo.setDigestLastSelectedUser(id)
    }

    override fun observeMemberList(): LiveData<List<UserData>> {
        return familyInfoDao.observeAllUsers()
            .map { it?.let { users -> sortUserList(users) } ?: emptyList() }
    }

    override val currentUserId: Long get() = sessionInfo.getCurrentUserId()

    override suspend fun getCurrentUser(): UserData? {
        // The DAO is queried before the zero check, so an id of 0 yields null even if a row with
        // that id exists.
        val id = currentUserId
        return familyInfoDao.getUserById(id)?.let { profile ->
            if (id != 0L) currentUserData(profile) else null
        }
    }

    override val digestSelectedUserId: Long get() = sessionInfo.getDigestLastSelectedUser()
    override val groupId: Long? get() = sessionInfo.getGroupId()

    private fun data(info: UserProfile2): UserData {
        // Battery level starts from the profile value and follows the member's reported locations
        val logger = userDatabase.getOrPut(info.id) {
            // The mediator posts whichever source emitted last: the profile's power once on
            // activation, then the power of each location update. Because the map caches it, the
            // starting value comes from the profile seen on the first call for that id. postValue
            // delivers later on the main thread, not synchronously.
            val battery = MediatorLiveData<Int>()
            battery.addSource(MutableLiveData(info.power)) { battery.postValue(it) }
            battery.addSource(familyInfoDao.observeLocationsByUser(info.id).asNonNullLiveData()) { battery.postValue(it.power) }
            battery
        }
        val location = locationDatabase.getOrPut(info.id) {
            familyInfoDao.observeLocationsByUser(info.id).asNonNullLiveData()
        }
        return UserData(
            id = info.id,
            name = info.name,
            power = logger,
            location = location,
            avatar = UserAvatar(
                baseUrlProvider = devSettings.current.getApiUrl(),
                fileId = info.avatar.orEmpty()
            ),
            phone = PhoneNumber(info.phone),
            isMe = false,
            role = info.role,
            invisibleMode = info.invisibleMode,
            isSos = info.isSos,
            isOffline = info.isOffline,
            platform = info.platform.orEmpty(),
            powerEconomy = info.powerEconomy,
            appUsageStatus = info.appUsageStatus
        )
    }

    private fun sortUserList(users: List<UserProfile2>): List<UserData> {
        // compareValues orders false before true, so this puts the current user last. For ids 1
        // (current), 2 and 3, the result is 2, 3, 1.
        val sorted = users.sortedWith(IsCurrentUser())
        val result = ArrayList<UserData>(sorted.size)
        for (profile in sorted) {
            result.add(
                if (profile.id == currentUserId) {
                    buildUserData(profile)
                } else {
                    data(profile)
                }
            )
        }
        // sortedWith is stable, so entries that tie on invisibleMode keep the order from the first
        // sort, and the current user stays last among its ties. If member 3 alone has the greater
        // invisibleMode, 2, 3, 1 becomes 3, 2, 1.
        return result.sortedWith(Order())
    }

    private inner class IsCurrentUser : Comparator<UserProfile2> {
        override fun compare(p0: UserProfile2, p1: UserProfile2): Int {
            // currentUserId reads the preferences again on every comparison.
            return compareValues(p0.id == currentUserId, p1.id == currentUserId)
        }
    }

    // Descending order
    private class Order : Comparator<UserData> {
        override fun compare(p0: UserData, p1: UserData): Int {
            // Arguments are swapped relative to compare's parameters, so greater invisibleMode
            // values sort first.
            return compareValues(p1.invisibleMode, p0.invisibleMode)
        }
    }

    /**
     * Public route to buildUserData, with the same authStore writes. getCurrentUser uses it once
     * the id is known to be nonzero.
     */
    fun currentUserData(user: UserProfile2): UserData {
        return buildUserData(user)
    }
}
