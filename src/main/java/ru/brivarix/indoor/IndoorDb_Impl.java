/*
 * Concrete Room database for the two indoor cell tables. Room calls createOpenHelper, whose
 * delegate creates the tables on first open, validates their layout after migrations and, on every
 * open, stores the handle and starts the invalidation tracker. That tracker watches both tables so
 * observing DAO queries hear of writes. Each DAO getter lazily builds one shared implementation
 * bound to this instance.
 */
package ru.brivarix.indoor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torlanex.Indoor2g3gDao;
import torlanex.Indoor2g3gDao_Impl;
import torlanex.Indoor4gDao;
import torlanex.Indoor4gDao_Impl;

public final class IndoorDb_Impl extends IndoorDb {
    /**
     * Volatile so a DAO built under the lock is fully visible to threads reading it on the
     * unlocked fast path.
     */
    private volatile Indoor2g3gDao _indoor2g3gDao;
    private volatile Indoor4gDao _indoor4gDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed, since everything below
        // blocks on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so a failure leaves neither table cleared.
            _db.execSQL("DELETE FROM `indoor2g3g`");
            _db.execSQL("DELETE FROM `indoor4g`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete threw; without setTransactionSuccessful, ending the
            // transaction rolls the deletes back.
            super.endTransaction();
            // A full WAL checkpoint moves freed pages into the main file before VACUUM; the cursor
            // is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "indoor2g3g", "indoor4g");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 7 must match the @Database version; Room compares it with the file's stored
        // version to decide whether migrations run.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // One row per (lac, cell_id) pair; inserting the same pair again conflicts on the
                // key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `indoor2g3g` (`lac` INTEGER NOT NULL, `cell_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`lac`, `cell_id`))");
                // Latitude and longitude are in the key, so (100, 5, 55.7, 37.6) and (100, 5,
                // 55.8, 37.6) can both be stored for the same cell.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `indoor4g` (`enodebid` INTEGER NOT NULL, `cell_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`enodebid`, `cell_id`, `latitude`, `longitude`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Saves the identity hash in one fixed row; later opens compare it with the hashes
                // given to RoomOpenHelper and reject a mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eaa785aaa913ce349ad31d560ce22798')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `indoor2g3g`");
                _db.execSQL("DROP TABLE IF EXISTS `indoor4g`");
                // Called when Room rebuilds the schema without a migration; callbacks learn of it
                // after both tables are dropped.
                if (IndoorDb_Impl.this.mCallbacks != null) {
                    int _size = IndoorDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IndoorDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (IndoorDb_Impl.this.mCallbacks != null) {
                    int _size = IndoorDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IndoorDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before callbacks run so they see an opened database.
                IndoorDb_Impl.this.mDatabase = _db;
                IndoorDb_Impl.this.internalInitInvalidationTracker(_db);
                if (IndoorDb_Impl.this.mCallbacks != null) {
                    int _size = IndoorDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IndoorDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Compares each expected table layout with what TableInfo.read finds; the first
                // mismatch returns an invalid result quoting both, which Room raises as an error.
                Map<String, TableInfo.Column> _columnsIndoor2g3g = new HashMap<>(4);
                // Arguments are name, type, not-null flag and primary-key position (0 when not in
                // the key); lac is key column 1, cell_id column 2.
                _columnsIndoor2g3g.put("lac", new TableInfo.Column("lac", "INTEGER", true, 1, null, 1));
                _columnsIndoor2g3g.put("cell_id", new TableInfo.Column("cell_id", "INTEGER", true, 2, null, 1));
                _columnsIndoor2g3g.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsIndoor2g3g.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysIndoor2g3g = new HashSet<>(0);
                Set<TableInfo.Index> _indicesIndoor2g3g = new HashSet<>(0);
                TableInfo _infoIndoor2g3g = new TableInfo("indoor2g3g", _columnsIndoor2g3g, _foreignKeysIndoor2g3g, _indicesIndoor2g3g);
                TableInfo _existingIndoor2g3g = TableInfo.read(_db, "indoor2g3g");
                if (!_infoIndoor2g3g.equals(_existingIndoor2g3g)) {
                    return new RoomOpenHelper.ValidationResult(false, "indoor2g3g(ru.brivarix.indoor.data.Indoor2g3gDto).\n Expected:\n" + _infoIndoor2g3g + "\n Found:\n" + _existingIndoor2g3g);
                }
                Map<String, TableInfo.Column> _columnsIndoor4g = new HashMap<>(4);
                _columnsIndoor4g.put("enodebid", new TableInfo.Column("enodebid", "INTEGER", true, 1, null, 1));
                _columnsIndoor4g.put("cell_id", new TableInfo.Column("cell_id", "INTEGER", true, 2, null, 1));
                // Positions 3 and 4 here, unlike indoor2g3g, match the four-column key created
                // above.
                _columnsIndoor4g.put("latitude", new TableInfo.Column("latitude", "REAL", true, 3, null, 1));
                _columnsIndoor4g.put("longitude", new TableInfo.Column("longitude", "REAL", true, 4, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysIndoor4g = new HashSet<>(0);
                Set<TableInfo.Index> _indicesIndoor4g = new HashSet<>(0);
                TableInfo _infoIndoor4g = new TableInfo("indoor4g", _columnsIndoor4g, _foreignKeysIndoor4g, _indicesIndoor4g);
                TableInfo _existingIndoor4g = TableInfo.read(_db, "indoor4g");
                if (!_infoIndoor4g.equals(_existingIndoor4g)) {
                    return new RoomOpenHelper.ValidationResult(false, "indoor4g(ru.brivarix.indoor.data.Indoor4gDto).\n Expected:\n" + _infoIndoor4g + "\n Found:\n" + _existingIndoor4g);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "eaa785aaa913ce349ad31d560ce22798", "469ab850a2fd1eada665f5dba5bf4b25");
        // Routes create, upgrade and open events through the delegate by passing roomOpenHelper as
        // the callback, with the configured file name.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations exist, so reaching version 7 from older files relies on migrations or
        // fallback set on the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares, so Room
        // can check they were supplied.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(Indoor2g3gDao.class, Indoor2g3gDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(Indoor4gDao.class, Indoor4gDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // ru.brivarix.indoor.IndoorDb
    public Indoor2g3gDao get2g3gDao() {
        Indoor2g3gDao indoor2g3gDao;
        // Double-checked creation: the unlocked read serves the usual case, and the second null
        // check under the lock stops two threads each building a DAO.
        if (this._indoor2g3gDao != null) {
            return this._indoor2g3gDao;
        }
        synchronized (this) {
            if (this._indoor2g3gDao == null) {
                this._indoor2g3gDao = new Indoor2g3gDao_Impl(this);
            }
            indoor2g3gDao = this._indoor2g3gDao;
        }
        return indoor2g3gDao;
    }

    @Override // ru.brivarix.indoor.IndoorDb
    public Indoor4gDao get4gDao() {
        Indoor4gDao indoor4gDao;
        if (this._indoor4gDao != null) {
            return this._indoor4gDao;
        }
        synchronized (this) {
            if (this._indoor4gDao == null) {
                this._indoor4gDao = new Indoor4gDao_Impl(this);
            }
            indoor4gDao = this._indoor4gDao;
        }
        return indoor4gDao;
    }
}
