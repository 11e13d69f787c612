/*
 * Room database holding five tables: locations, users, user_location, permissions and groups.
 * createOpenHelper wraps a version-12 RoomOpenHelper delegate. The delegate creates, drops and
 * validates these tables and relays create, open and destructive-migration events to the
 * registered RoomDatabase callbacks. The configuration's helper factory then turns that delegate
 * into the SupportSQLiteOpenHelper Room uses. onOpen keeps the opened connection and starts the
 * invalidation tracker, which createInvalidationTracker builds over the same five table names. The
 * two DAO accessors each lazily build one instance with double-checked locking, and clearAllTables
 * empties every table in one transaction before compacting the file.
 */
package ru.brivarix.safety.family.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.RoomUserDao;
import app.database.dao.UserDao;
import app.location.LocationDao;
import app.location.LocationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of Database. It supplies the schema, the open helper and the DAO instances
 * that the abstract accessors getSettingsDao and getFaqDao return.
 */
public final class Database_Impl extends Database {
    /**
     * Volatile so the unlocked first read in getFaqDao sees either null or a fully constructed
     * LocationDaoImpl published by another thread, never a partly built one.
     */
    private volatile LocationDao locationDao;
    /**
     * Volatile for the same reason as locationDao, serving the unlocked fast path in
     * getSettingsDao.
     */
    private volatile UserDao userDao;

    @Override
    public void clearAllTables() {
        // Room's guard throws here when called on the main thread, because the deletes, the
        // checkpoint and VACUUM all block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes run in one transaction, so readers see every table emptied together
            // or, if a DELETE throws, none emptied.
            super.beginTransaction();
            // onValidateSchema declares no foreign keys for any table, so the order of these
            // deletes is not constrained by references between tables.
            _db.execSQL("DELETE FROM `locations`");
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `user_location`");
            _db.execSQL("DELETE FROM `permissions`");
            _db.execSQL("DELETE FROM `groups`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed. If setTransactionSuccessful was
            // not reached, this rolls the deletes back instead of committing them.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If a caller still holds an outer
            // transaction, for example one begun before clearAllTables, compaction is skipped and
            // only the deletes take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views that depend
        // on other tables.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        // These names must match the tables in createAllTables. A query over a table left out here
        // would not be re-run when that table changes.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "locations", "users", "user_location", "permissions", "groups");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 12 passed to the delegate is the schema version. RoomOpenHelper compares it with the
        // stored database version to decide between create, migrate or destructive recreate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // timestamp is the primary key, so two fixes recorded at the same timestamp value
                // cannot both be stored. For example, a second row with timestamp 1000 collides
                // with the first, and the outcome depends on the DAO's conflict strategy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `batteryLevel` INTEGER NOT NULL, `course` REAL NOT NULL, `radius` REAL NOT NULL, `speed` REAL NOT NULL, `alt` REAL NOT NULL, `motionType` TEXT, `courseAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `sourceTime` INTEGER NOT NULL, `indoor` TEXT, PRIMARY KEY(`timestamp`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` INTEGER NOT NULL, `avatar` TEXT, `role` INTEGER NOT NULL, `invisibleMode` INTEGER NOT NULL, `power` INTEGER NOT NULL, `isSos` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, `platform` TEXT, `powerEconomy` INTEGER NOT NULL, `appUsageStatus` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by userId rather than id, so the table holds at most one location row per
                // user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_location` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `alt` REAL NOT NULL, `radius` REAL NOT NULL, `time` INTEGER NOT NULL, `sourceTime` INTEGER NOT NULL, `motionType` TEXT, `speed` REAL NOT NULL, `power` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `permissions` (`userId` INTEGER NOT NULL, `geolocation` INTEGER NOT NULL, `geolocationBackground` INTEGER NOT NULL, `geolocationExact` INTEGER NOT NULL, `fitness` INTEGER NOT NULL, `pushNotifications` INTEGER NOT NULL, `criticalPushNotifications` INTEGER NOT NULL, `camera` INTEGER NOT NULL, `gallery` INTEGER NOT NULL, `contacts` INTEGER NOT NULL, `ignoringOptimization` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `isLongInviteActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room keeps the schema identity hash in this one-row table. On each open it is
                // compared with the identity hash passed to RoomOpenHelper to detect a database
                // built from a different schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the fixed key Room reads back. INSERT OR REPLACE keeps the table at
                // a single row when creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d4e1bebc467ef77f01bd34f71722dc2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Called when Room recreates the database instead of migrating it. Every table's
                // data is lost before createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `locations`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `user_location`");
                db.execSQL("DROP TABLE IF EXISTS `permissions`");
                db.execSQL("DROP TABLE IF EXISTS `groups`");
                // mCallbacks is null when no callbacks were registered with the builder, hence the
                // guard before each loop over it.
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Tables already exist at this point, because createAllTables runs before
                // onCreate, so callbacks here can seed data.
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the tracker is initialised, since the tracker
                // installs its bookkeeping on the open database it is handed.
                Database_Impl.this.mDatabase = db;
                Database_Impl.this.internalInitInvalidationTracker(db);
                if (Database_Impl.this.mCallbacks != null) {
                    int _size = Database_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS synchronisation triggers before migrations run, so migrations
                // do not fire them while altering tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing is needed after migrating, since no FTS tables or triggers must be rebuilt.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 12 matches the twelve columns of locations in createAllTables.
                Map<String, TableInfo.Column> _columnsLocations = new HashMap<>(12);
                // Column arguments are name, SQL type, not-null flag, primary-key position,
                // default value and creation source. Here 0 means latitude is not part of the
                // primary key.
                _columnsLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsLocations.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("course", new TableInfo.Column("course", "REAL", true, 0, null, 1));
                _columnsLocations.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
                _columnsLocations.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                _columnsLocations.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
                // motionType is nullable (false) because its CREATE TABLE definition omits NOT
                // NULL. Changing either side alone makes validation fail.
                _columnsLocations.put("motionType", new TableInfo.Column("motionType", "TEXT", false, 0, null, 1));
                _columnsLocations.put("courseAccuracy", new TableInfo.Column("courseAccuracy", "REAL", true, 0, null, 1));
                // Primary-key position 1 marks timestamp as the first and only key column,
                // matching PRIMARY KEY(timestamp).
                _columnsLocations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
                _columnsLocations.put("sourceTime", new TableInfo.Column("sourceTime", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("indoor", new TableInfo.Column("indoor", "TEXT", false, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<>(0);
                Set<TableInfo.Index> _indicesLocations = new HashSet<>(0);
                TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                TableInfo _existingLocations = TableInfo.read(db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    // The message names the table and its entity class, so a failure points
                    // straight at the entity whose mapping disagrees with the stored table.
                    return new RoomOpenHelper.ValidationResult(false, "locations(ru.brivarix.safety.family.location.data.LocationDto).\n Expected:\n" + _infoLocations + "\n Found:\n" + _existingLocations);
                }
                Map<String, TableInfo.Column> _columnsUsers = new HashMap<>(12);
                _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUsers.put("phone", new TableInfo.Column("phone", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsUsers.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("invisibleMode", new TableInfo.Column("invisibleMode", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("isSos", new TableInfo.Column("isSos", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("isOffline", new TableInfo.Column("isOffline", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
                _columnsUsers.put("powerEconomy", new TableInfo.Column("powerEconomy", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("appUsageStatus", new TableInfo.Column("appUsageStatus", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<>(0);
                Set<TableInfo.Index> _indicesUsers = new HashSet<>(0);
                TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                TableInfo _existingUsers = TableInfo.read(db, "users");
                if (!_infoUsers.equals(_existingUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(ru.brivarix.safety.family.domain.dao.dto.UserProfile).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers);
                }
                Map<String, TableInfo.Column> _columnsUserLocation = new HashMap<>(11);
                _columnsUserLocation.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                // userId, not id, carries key position 1, mirroring PRIMARY KEY(userId) in the
                // CREATE statement.
                _columnsUserLocation.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
                _columnsUserLocation.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                _columnsUserLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                _columnsUserLocation.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
                _columnsUserLocation.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
                _columnsUserLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsUserLocation.put("sourceTime", new TableInfo.Column("sourceTime", "INTEGER", true, 0, null, 1));
                _columnsUserLocation.put("motionType", new TableInfo.Column("motionType", "TEXT", false, 0, null, 1));
                _columnsUserLocation.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                _columnsUserLocation.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysUserLocation = new HashSet<>(0);
                Set<TableInfo.Index> _indicesUserLocation = new HashSet<>(0);
                TableInfo _infoUserLocation = new TableInfo("user_location", _columnsUserLocation, _foreignKeysUserLocation, _indicesUserLocation);
                TableInfo _existingUserLocation = TableInfo.read(db, "user_location");
                if (!_infoUserLocation.equals(_existingUserLocation)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_location(ru.brivarix.safety.family.domain.dao.dto.UserLocation).\n Expected:\n" + _infoUserLocation + "\n Found:\n" + _existingUserLocation);
                }
                Map<String, TableInfo.Column> _columnsPermissions = new HashMap<>(11);
                _columnsPermissions.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
                _columnsPermissions.put("geolocation", new TableInfo.Column("geolocation", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("geolocationBackground", new TableInfo.Column("geolocationBackground", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("geolocationExact", new TableInfo.Column("geolocationExact", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("fitness", new TableInfo.Column("fitness", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("pushNotifications", new TableInfo.Column("pushNotifications", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("criticalPushNotifications", new TableInfo.Column("criticalPushNotifications", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("camera", new TableInfo.Column("camera", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("gallery", new TableInfo.Column("gallery", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("contacts", new TableInfo.Column("contacts", "INTEGER", true, 0, null, 1));
                _columnsPermissions.put("ignoringOptimization", new TableInfo.Column("ignoringOptimization", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysPermissions = new HashSet<>(0);
                Set<TableInfo.Index> _indicesPermissions = new HashSet<>(0);
                TableInfo _infoPermissions = new TableInfo("permissions", _columnsPermissions, _foreignKeysPermissions, _indicesPermissions);
                TableInfo _existingPermissions = TableInfo.read(db, "permissions");
                if (!_infoPermissions.equals(_existingPermissions)) {
                    return new RoomOpenHelper.ValidationResult(false, "permissions(ru.brivarix.safety.family.domain.dao.dto.UserPermissions).\n Expected:\n" + _infoPermissions + "\n Found:\n" + _existingPermissions);
                }
                Map<String, TableInfo.Column> _columnsGroups = new HashMap<>(4);
                _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsGroups.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("isLongInviteActive", new TableInfo.Column("isLongInviteActive", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<>(0);
                Set<TableInfo.Index> _indicesGroups = new HashSet<>(0);
                TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                TableInfo _existingGroups = TableInfo.read(db, "groups");
                if (!_infoGroups.equals(_existingGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "groups(ru.brivarix.safety.family.domain.dao.dto.Group).\n Expected:\n" + _infoGroups + "\n Found:\n" + _existingGroups);
                }
                // Reached only when all five tables matched their expected column, key and index
                // sets.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6d4e1bebc467ef77f01bd34f71722dc2", "3afe77b9b5d79d93bd7e38fe0ebe2210");
        // The callback is the RoomOpenHelper built above, so every create, upgrade or open of the
        // named file goes through its version check and validation.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory comes from the builder configuration, so the concrete SQLite helper
        // implementation is chosen outside this class.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list: Room applies no automatic migrations, so version changes rely on manual
        // migrations or destructive recreation.
        List _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, consistent with the empty auto-migration
        // list.
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes it needs. Room checks these against the
        // converters supplied when the database is built.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, RoomUserDao.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Returns one shared RoomUserDao for the life of this database object, created on first call.
     */
    @Override
    public UserDao getSettingsDao() {
        UserDao userDao;
        // Fast path without locking once the instance exists, relying on the volatile field.
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            // Re-checked inside the lock because another thread may have created the DAO between
            // the unlocked check and entering the lock. Without it, two instances could be built.
            if (this.userDao == null) {
                this.userDao = new RoomUserDao(this);
            }
            // Copied to a local while holding the lock so the returned value is the one just
            // created or seen.
            userDao = this.userDao;
        }
        return userDao;
    }

    /**
     * Same lazy double-checked scheme as getSettingsDao, producing one shared LocationDaoImpl.
     */
    @Override
    public LocationDao getFaqDao() {
        LocationDao locationDao;
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            // Re-check under the lock keeps a single LocationDaoImpl even when several threads
            // call this method at once.
            if (this.locationDao == null) {
                this.locationDao = new LocationDaoImpl(this);
            }
            locationDao = this.locationDao;
        }
        return locationDao;
    }
}
