/*
 * Room database at schema version 12 over five entity tables, with UserRolesMapper registered as
 * type converter. It exposes two DAOs and implements Clearable by wiping every table in the
 * background.
 */
package ru.brivarix.safety.family.core

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.dao.UserDao
import app.location.LocationDao
import app.location.LocationDto
import app.permissions.Group2
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.permissions.UserProfile2
import app.userview.UserRolesMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import lifecycle.Clearable

@androidx.room.Database(
    version = 12,
    entities = [
        LocationDto::class,
        UserProfile2::class,
        UserLocation::class,
        UserPermissions::class,
        Group2::class
    ]
)
@TypeConverters(UserRolesMapper::class)
abstract class Database : RoomDatabase(), Clearable {

    private val scope = BackgroundScope()

    /**
     * Returns at once while the wipe runs later on Dispatchers.Default, off the main thread where
     * Room refuses clearAllTables, so callers cannot tell when the tables are empty.
     */
    override fun clear() {
        scope.launch {
            clearAllTables()
        }
    }

    abstract fun getSettingsDao(): UserDao

    abstract fun getFaqDao(): LocationDao

    private class BackgroundScope() : CoroutineScope {

        /**
         * The context holds only a dispatcher and no Job, so launched coroutines have no common
         * parent.
         */
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Default
    }
}
