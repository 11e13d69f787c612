/*
 * Stores and reads users, their permissions, their locations and groups in a Room database through
 * the four tables users, permissions, user_location and groups. The constructor builds one
 * statement adapter per table write and two shared delete statements, all bound to the same
 * RoomDatabase, and the public methods reuse them. Writes and one-shot reads are suspending calls
 * that hand a Callable to CoroutinesRoom.execute, and every write runs between beginTransaction
 * and endTransaction. The observe methods return LiveData that re-runs its query whenever the
 * named table changes. Booleans are stored as 0/1, roles go through UserRolesMapper, and
 * AppUsageStatus goes through the private string converters at the end.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus;

import app.permissions.Group2;
import app.permissions.UserLocation;
import app.permissions.UserPermissions;
import app.permissions.UserProfile2;

import app.userview.UserRolesMapper;

public final class RoomUserDao implements UserDao {
    /**
     * Shared by the user insert adapter (toInt when writing the role column) and every user read
     * (fromInt when reading it), so both directions must stay consistent for a role to survive a
     * round trip.
     */
    private final UserRolesMapper roleConverter = new UserRolesMapper();

    /**
     * Returns the shared immutable empty list from Collections as a raw List; callers cannot add
     * to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * The database that every adapter, shared statement, transaction and invalidation tracker in
     * this class is bound to; it is set once in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Deletes a users row matched only by id; any other field of the passed profile is ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserProfile;

    private final EntityInsertionAdapter __insertionAdapterOfGroup;

    private final EntityInsertionAdapter __insertionAdapterOfLocation;

    private final EntityInsertionAdapter __insertionAdapterOfUserPermissions;

    /**
     * Writes a whole users row, replacing any existing row that conflicts on a unique key.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserProfile;

    /**
     * Reusable "delete from groups" statement; each use must be acquired and later released so the
     * cached statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearGroups;

    /**
     * Reusable per-user location delete whose single placeholder is rebound with a user id on each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocationsByUser;

    /**
     * Only builds the adapters and statements; none of them touches the database until a DAO
     * method runs.
     */
    public RoomUserDao(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means inserting a group whose id already exists removes the old row
        // and writes the new one instead of failing.
        this.__insertionAdapterOfGroup = (EntityInsertionAdapter) new EntityInsertionAdapter<Group2>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `groups` (`id`,`name`,`isPremium`,`isLongInviteActive`) VALUES (?,?,?,?)";
            }

            // Placeholder positions are 1-based and must follow the column order in createQuery,
            // so adding or moving a column means renumbering every bind call here.
            public void bind(SupportSQLiteStatement stmt, Group2 value) {
                Group2 group = value;
                stmt.bindLong(1, group.getId());
                // A null name is written as SQL NULL because bindString does not take null;
                // getGroupById reads it back as null.
                if (group.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, group.getName());
                }
                // Booleans become 1 or 0; for example isPremium true is stored as 1, and readers
                // treat any non-zero value as true.
                stmt.bindLong(3, group.isPremium() ? 1 : 0);
                stmt.bindLong(4, group.isLongInviteActive() ? 1 : 0);
            }
        };
        // Location rows are keyed by their own string id, not by userId, so one user can have
        // several rows in user_location.
        this.__insertionAdapterOfLocation = (EntityInsertionAdapter) new EntityInsertionAdapter<UserLocation>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_location` (`id`,`userId`,`lon`,`lat`,`alt`,`radius`,`time`,`sourceTime`,`motionType`,`speed`,`power`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UserLocation location) {
                // The string id may be null, in which case the row is written with a NULL id.
                if (location.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, location.getId());
                }
                stmt.bindLong(2, location.getUserId());
                stmt.bindDouble(3, location.getLon());
                stmt.bindDouble(4, location.getLat());
                stmt.bindDouble(5, location.getAlt());
                stmt.bindDouble(6, location.getRadius());
                stmt.bindLong(7, location.getTime());
                stmt.bindLong(8, location.getSourceTime());
                // motionType is optional and is stored as NULL when missing; readers turn NULL
                // back into null.
                if (location.getMotionType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, location.getMotionType());
                }
                stmt.bindDouble(10, location.getSpeed());
                // power is written as a long, and the location readers read it back with getInt.
                stmt.bindLong(11, location.getPower());
            }
        };
        // The permissions table is written with userId first, so a second insert for the same
        // userId replaces that user's row when userId is its key.
        this.__insertionAdapterOfUserPermissions = (EntityInsertionAdapter) new EntityInsertionAdapter<UserPermissions>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `permissions` (`userId`,`geolocation`,`geolocationBackground`,`geolocationExact`,`fitness`,`pushNotifications`,`criticalPushNotifications`,`camera`,`gallery`,`contacts`,`ignoringOptimization`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UserPermissions value) {
                UserPermissions userPermissions = value;
                // Every other column here is a flag stored as 1 or 0 in the same order as the
                // column list above.
                stmt.bindLong(1, userPermissions.getUserId());
                stmt.bindLong(2, userPermissions.isGeolocation() ? 1 : 0);
                stmt.bindLong(3, userPermissions.isGeolocationBackground() ? 1 : 0);
                stmt.bindLong(4, userPermissions.isGeolocationExact() ? 1 : 0);
                stmt.bindLong(5, userPermissions.isFitness() ? 1 : 0);
                stmt.bindLong(6, userPermissions.isPushNotifications() ? 1 : 0);
                stmt.bindLong(7, userPermissions.isCriticalPushNotifications() ? 1 : 0);
                stmt.bindLong(8, userPermissions.isCamera() ? 1 : 0);
                stmt.bindLong(9, userPermissions.isGallery() ? 1 : 0);
                stmt.bindLong(10, userPermissions.isContacts() ? 1 : 0);
                stmt.bindLong(11, userPermissions.isIgnoringOptimization() ? 1 : 0);
            }
        };
        // Twelve columns are bound in the order of the column list; role and appUsageStatus are
        // converted before binding, the rest are stored directly or as 0/1.
        this.__insertionAdapterOfUserProfile = (EntityInsertionAdapter) new EntityInsertionAdapter<UserProfile2>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users` (`id`,`name`,`phone`,`avatar`,`role`,`invisibleMode`,`power`,`isSos`,`isOffline`,`platform`,`powerEconomy`,`appUsageStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UserProfile2 userProfile) {
                UserProfile2 userProfile2 = userProfile;
                stmt.bindLong(1, userProfile2.getId());
                if (userProfile2.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, userProfile2.getName());
                }
                stmt.bindLong(3, userProfile2.getPhone());
                if (userProfile2.getAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, userProfile2.getAvatar());
                }
                // The role object is turned into an int by UserRolesMapper and widened to long for
                // binding; reads undo this with fromInt.
                stmt.bindLong(5, (long) RoomUserDao.this.roleConverter.toInt(userProfile2.getRole()));
                stmt.bindLong(6, userProfile2.getInvisibleMode() ? 1 : 0);
                // power is cast from its getter type to long; reads take it back with getInt.
                stmt.bindLong(7, (long) userProfile2.getPower());
                stmt.bindLong(8, userProfile2.isSos() ? 1 : 0);
                stmt.bindLong(9, userProfile2.isOffline() ? 1 : 0);
                if (userProfile2.getPlatform() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, userProfile2.getPlatform());
                }
                stmt.bindLong(11, userProfile2.getPowerEconomy() ? 1 : 0);
                // A missing status is stored as NULL; otherwise the enum is stored as its name
                // string, for example Send becomes "Send".
                if (userProfile2.getAppUsageStatus() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, statusToString(userProfile2.getAppUsageStatus()));
                }
            }
        };
        // Delete adapter: handle() runs the statement once for the given profile, and a profile
        // whose id has no row deletes nothing.
        this.__deletionAdapterOfUserProfile = (EntityDeletionOrUpdateAdapter) new EntityDeletionOrUpdateAdapter<UserProfile2>(__db) {
            public String createQuery() {
                return "DELETE FROM `users` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, UserProfile2 userProfile) {
                // Only the id is bound, so two profile objects with the same id delete the same
                // row.
                stmt.bindLong(1, userProfile.getId());
            }
        };
        // SharedSQLiteStatement compiles this query once and lends it out; deleteLocationsByUser
        // binds the user id each time.
        this.__preparedStmtOfDeleteLocationsByUser = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from user_location where userId=?";
            }
        };
        // Removes every row of groups with no condition.
        this.__preparedStmtOfClearGroups = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from groups";
            }
        };
    }

    /**
     * Empties the groups table inside a transaction on Room's transaction executor, then resumes
     * the caller with Unit.
     */
    @Override
    public Object clearGroups(Continuation<? super Unit> cc) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts and is released in the
                // finally block whether the delete succeeds or throws.
                SupportSQLiteStatement _stmt = RoomUserDao.this.__preparedStmtOfClearGroups.acquire();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back.
                RoomUserDao.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction comes before release so the statement is not handed to
                    // another caller while this transaction is still open.
                    RoomUserDao.this.__db.endTransaction();
                    RoomUserDao.this.__preparedStmtOfClearGroups.release(_stmt);
                }
            }
        }, cc);
    }

    /**
     * Reads the permissions row for one user once; the caller resumes with that row, or with null
     * when the user has no row.
     */
    @Override
    public Object getPermissionsByUserId(long userId, Continuation<? super UserPermissions> cc) {
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; it must be
        // released after use, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from permissions where userId=?", 1);
        _statement.bindLong(1, userId);
        // Passing false to execute means a read without a transaction; the signal lets Room cancel
        // the query if the calling coroutine is cancelled.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<UserPermissions>() {
            public UserPermissions call() throws Exception {
                UserPermissions _result = null;
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query; a missing column
                    // throws here instead of silently reading the wrong one.
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocation");
                    int _cursorIndexOfGeolocationBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationBackground");
                    int _cursorIndexOfGeolocationExact = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationExact");
                    int _cursorIndexOfFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "fitness");
                    int _cursorIndexOfPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotifications");
                    int _cursorIndexOfCriticalPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "criticalPushNotifications");
                    int _cursorIndexOfCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "camera");
                    int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
                    int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
                    int _cursorIndexOfIgnoringOptimization = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoringOptimization");
                    // Only the first matching row is mapped; an empty result leaves _result null.
                    if (_cursor.moveToFirst()) {
                        UserPermissions userPermissions = new UserPermissions(_cursor.getLong(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfGeolocation) != 0, _cursor.getInt(_cursorIndexOfGeolocationBackground) != 0, _cursor.getInt(_cursorIndexOfGeolocationExact) != 0, _cursor.getInt(_cursorIndexOfFitness) != 0, _cursor.getInt(_cursorIndexOfPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCriticalPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCamera) != 0, _cursor.getInt(_cursorIndexOfGallery) != 0, _cursor.getInt(_cursorIndexOfContacts) != 0, _cursor.getInt(_cursorIndexOfIgnoringOptimization) != 0);
                        _result = userPermissions;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The pooled query is released after the cursor is closed, because this
                    // one-shot read never runs it again.
                    _statement.release();
                }
            }
        }, cc);
    }

    /**
     * Emits the full permissions list and re-emits it each time the permissions table changes.
     */
    @Override
    public LiveData<List<UserPermissions>> observePermissions() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from permissions", 0);
        // The tracker watches the table named in the array; any write to permissions invalidates
        // the LiveData and runs call() again while it has active observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"permissions"}, false, new Callable<List<UserPermissions>>() {
            // Because call() can run many times, the pooled query is kept for the LiveData's whole
            // life and only released when the Callable is garbage collected, not after each query.
            protected void finalize() {
                _statement.release();
            }

            public List<UserPermissions> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocation");
                    int _cursorIndexOfGeolocationBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationBackground");
                    int _cursorIndexOfGeolocationExact = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationExact");
                    int _cursorIndexOfFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "fitness");
                    int _cursorIndexOfPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotifications");
                    int _cursorIndexOfCriticalPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "criticalPushNotifications");
                    int _cursorIndexOfCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "camera");
                    int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
                    int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
                    int _cursorIndexOfIgnoringOptimization = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoringOptimization");
                    // The row count sizes the list up front; an empty table yields an empty list,
                    // never null.
                    List<UserPermissions> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        UserPermissions userPermissions = new UserPermissions(_cursor.getLong(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfGeolocation) != 0, _cursor.getInt(_cursorIndexOfGeolocationBackground) != 0, _cursor.getInt(_cursorIndexOfGeolocationExact) != 0, _cursor.getInt(_cursorIndexOfFitness) != 0, _cursor.getInt(_cursorIndexOfPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCriticalPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCamera) != 0, _cursor.getInt(_cursorIndexOfGallery) != 0, _cursor.getInt(_cursorIndexOfContacts) != 0, _cursor.getInt(_cursorIndexOfIgnoringOptimization) != 0);
                        _result.add(userPermissions);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Inserts or replaces a user inside a transaction and resumes the caller with the new row id.
     */
    @Override
    public Object insertUser(UserProfile2 userProfile, Continuation<? super Long> cc) {
        final UserProfile2 userProfile2 = userProfile;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            public Long call() throws Exception {
                RoomUserDao.this.__db.beginTransaction();
                try {
                    // insertAndReturnId gives the SQLite rowid of the written row, or -1 if SQLite
                    // reports that nothing was inserted.
                    long _result = RoomUserDao.this.__insertionAdapterOfUserProfile.insertAndReturnId(userProfile2);
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                }
            }
        }, cc);
    }

    /**
     * Inserts or replaces one location inside a transaction; unlike insertUser it returns no row
     * id.
     */
    @Override
    public Object insertLocation(UserLocation location, Continuation<? super Unit> cc) {
        final UserLocation userLocation = location;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                RoomUserDao.this.__db.beginTransaction();
                try {
                    // If this insert throws, the transaction is not marked successful and
                    // endTransaction rolls it back.
                    RoomUserDao.this.__insertionAdapterOfLocation.insert(userLocation);
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                }
            }
        }, cc);
    }

    /**
     * Deletes the users row with the profile's id inside a transaction; rows in other tables for
     * that user are not touched here.
     */
    @Override
    public Object deleteUser(UserProfile2 userProfile, Continuation<? super Unit> cc) {
        final UserProfile2 userProfile2 = userProfile;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                RoomUserDao.this.__db.beginTransaction();
                try {
                    // handle() binds the id and runs the delete; the number of deleted rows is not
                    // passed back to the caller.
                    RoomUserDao.this.__deletionAdapterOfUserProfile.handle(userProfile2);
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                }
            }
        }, cc);
    }

    /**
     * Emits one location for the user and re-queries whenever user_location changes; the value is
     * null while the user has no location row.
     */
    @Override
    public LiveData<UserLocation> observeLocationsByUser(long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_location where userId=?", 1);
        _statement.bindLong(1, userId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_location"}, false, new Callable<UserLocation>() {
            protected void finalize() {
                _statement.release();
            }

            public UserLocation call() throws Exception {
                UserLocation _result = null;
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfSourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTime");
                    int _cursorIndexOfMotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "motionType");
                    int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
                    // Only the first row the cursor returns is used, so when a user has several
                    // locations the others are ignored.
                    if (_cursor.moveToFirst()) {
                        // id and motionType are nullable, so NULL columns are checked with isNull
                        // first instead of being read as strings.
                        UserLocation userLocation = new UserLocation(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfUserId), _cursor.getDouble(_cursorIndexOfLon), _cursor.getDouble(_cursorIndexOfLat), _cursor.getDouble(_cursorIndexOfAlt), _cursor.getDouble(_cursorIndexOfRadius), _cursor.getLong(_cursorIndexOfTime), _cursor.getLong(_cursorIndexOfSourceTime), _cursor.isNull(_cursorIndexOfMotionType) ? null : _cursor.getString(_cursorIndexOfMotionType), _cursor.getDouble(_cursorIndexOfSpeed), _cursor.getInt(_cursorIndexOfPower));
                        _result = userLocation;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Deletes every location row for one user inside a transaction; a user with no rows leaves the
     * table unchanged.
     */
    @Override
    public Object deleteLocationsByUser(long userId, Continuation<? super Unit> cc) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = RoomUserDao.this.__preparedStmtOfDeleteLocationsByUser.acquire();
                // The user id is bound after acquire on each call because the shared statement may
                // still hold the id from an earlier call.
                _stmt.bindLong(1, userId);
                RoomUserDao.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                    RoomUserDao.this.__preparedStmtOfDeleteLocationsByUser.release(_stmt);
                }
            }
        }, cc);
    }

    /**
     * Inserts or replaces a group inside a transaction and resumes the caller with the new rowid,
     * or -1 if nothing was inserted.
     */
    @Override
    public Object insertGroup(Group2 group, Continuation<? super Long> cc) {
        final Group2 group2 = group;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            public Long call() throws Exception {
                RoomUserDao.this.__db.beginTransaction();
                try {
                    long _result = RoomUserDao.this.__insertionAdapterOfGroup.insertAndReturnId(group2);
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                }
            }
        }, cc);
    }

    /**
     * Inserts or replaces one permissions row inside a transaction; the caller resumes with Unit.
     */
    @Override
    public Object insertPermissions(UserPermissions permissions, Continuation<? super Unit> cc) {
        final UserPermissions userPermissions = permissions;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                RoomUserDao.this.__db.beginTransaction();
                try {
                    RoomUserDao.this.__insertionAdapterOfUserPermissions.insert(userPermissions);
                    RoomUserDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RoomUserDao.this.__db.endTransaction();
                }
            }
        }, cc);
    }

    /**
     * Emits the locations of every user except the given one and re-queries on any change to
     * user_location.
     */
    @Override
    public LiveData<List<UserLocation>> observeLocationsExceptUser(long userId) {
        // The != filter drops only rows whose userId equals the argument; for example with userId
        // 7, rows for users 3 and 9 are returned and rows for user 7 are not.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_location where userId!=?", 1);
        _statement.bindLong(1, userId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_location"}, false, new Callable<List<UserLocation>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<UserLocation> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
                    int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfSourceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTime");
                    int _cursorIndexOfMotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "motionType");
                    int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
                    List<UserLocation> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        UserLocation userLocation = new UserLocation(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfUserId), _cursor.getDouble(_cursorIndexOfLon), _cursor.getDouble(_cursorIndexOfLat), _cursor.getDouble(_cursorIndexOfAlt), _cursor.getDouble(_cursorIndexOfRadius), _cursor.getLong(_cursorIndexOfTime), _cursor.getLong(_cursorIndexOfSourceTime), _cursor.isNull(_cursorIndexOfMotionType) ? null : _cursor.getString(_cursorIndexOfMotionType), _cursor.getDouble(_cursorIndexOfSpeed), _cursor.getInt(_cursorIndexOfPower));
                        _result.add(userLocation);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits the whole users table as a list and re-emits it after any change to users.
     */
    @Override
    public LiveData<List<UserProfile2>> observeAllUsers() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<UserProfile2>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<UserProfile2> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    int _cursorIndexOfInvisibleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "invisibleMode");
                    int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
                    int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "isSos");
                    int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
                    int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    int _cursorIndexOfPowerEconomy = CursorUtil.getColumnIndexOrThrow(_cursor, "powerEconomy");
                    int _cursorIndexOfAppUsageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsageStatus");
                    List<UserProfile2> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row becomes a UserProfile2: NULL name, avatar and platform become
                        // null, flag columns become true when non-zero, role goes through fromInt,
                        // and appUsageStatus goes through stringToStatus.
                        UserProfile2 userProfile = new UserProfile2(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfPhone), _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar), roleConverter.fromInt(_cursor.getInt(_cursorIndexOfRole)), _cursor.getInt(_cursorIndexOfInvisibleMode) != 0, _cursor.getInt(_cursorIndexOfPower), _cursor.getInt(_cursorIndexOfSos) != 0, _cursor.getInt(_cursorIndexOfIsOffline) != 0, _cursor.isNull(_cursorIndexOfPlatform) ? null : _cursor.getString(_cursorIndexOfPlatform), _cursor.getInt(_cursorIndexOfPowerEconomy) != 0, stringToStatus(_cursor.getString(_cursorIndexOfAppUsageStatus)));
                        _result.add(userProfile);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits the isPremium flag of the first groups row, re-read whenever groups changes.
     */
    @Override
    public LiveData<Boolean> observeGroupPremium() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select isPremium from groups", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"groups"}, false, new Callable<Boolean>() {
            protected void finalize() {
                _statement.release();
            }

            public Boolean call() throws Exception {
                Integer _tmp;
                Boolean _result = null;
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        // Column 0 is isPremium, the only selected column; a NULL there leaves the
                        // result null instead of reading it as 0.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = Integer.valueOf(_cursor.getInt(0));
                        }
                        if (_tmp != null) {
                            // For example a stored 1 gives true and 0 gives false; an empty groups
                            // table skips this branch entirely and emits null.
                            _result = Boolean.valueOf(_tmp.intValue() != 0);
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reads the whole users table once and resumes the caller with the list, which is empty when
     * the table has no rows.
     */
    @Override
    public Object getAllUsers(Continuation<? super List<UserProfile2>> cc) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<UserProfile2>>() {
            public List<UserProfile2> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    int _cursorIndexOfInvisibleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "invisibleMode");
                    int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
                    int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "isSos");
                    int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
                    int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    int _cursorIndexOfPowerEconomy = CursorUtil.getColumnIndexOrThrow(_cursor, "powerEconomy");
                    int _cursorIndexOfAppUsageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsageStatus");
                    List<UserProfile2> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        UserProfile2 userProfile = new UserProfile2(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfPhone), _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar), roleConverter.fromInt(_cursor.getInt(_cursorIndexOfRole)), _cursor.getInt(_cursorIndexOfInvisibleMode) != 0, _cursor.getInt(_cursorIndexOfPower), _cursor.getInt(_cursorIndexOfSos) != 0, _cursor.getInt(_cursorIndexOfIsOffline) != 0, _cursor.isNull(_cursorIndexOfPlatform) ? null : _cursor.getString(_cursorIndexOfPlatform), _cursor.getInt(_cursorIndexOfPowerEconomy) != 0, stringToStatus(_cursor.getString(_cursorIndexOfAppUsageStatus)));
                        _result.add(userProfile);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released after the cursor closes, because this one-shot query is not run
                    // again.
                    _statement.release();
                }
            }
        }, cc);
    }

    /**
     * Looks up one user by id; the caller resumes with the profile, or null when no row matches.
     */
    @Override
    public Object getUserById(long userId, Continuation<? super UserProfile2> cc) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users where id=?", 1);
        _statement.bindLong(1, userId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<UserProfile2>() {
            public UserProfile2 call() throws Exception {
                UserProfile2 _result = null;
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    int _cursorIndexOfInvisibleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "invisibleMode");
                    int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
                    int _cursorIndexOfSos = CursorUtil.getColumnIndexOrThrow(_cursor, "isSos");
                    int _cursorIndexOfIsOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffline");
                    int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    int _cursorIndexOfPowerEconomy = CursorUtil.getColumnIndexOrThrow(_cursor, "powerEconomy");
                    int _cursorIndexOfAppUsageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appUsageStatus");
                    // Only the first match is mapped; since the filter is on id, an unknown id
                    // returns null.
                    if (_cursor.moveToFirst()) {
                        UserProfile2 userProfile = new UserProfile2(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfPhone), _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar), roleConverter.fromInt(_cursor.getInt(_cursorIndexOfRole)), _cursor.getInt(_cursorIndexOfInvisibleMode) != 0, _cursor.getInt(_cursorIndexOfPower), _cursor.getInt(_cursorIndexOfSos) != 0, _cursor.getInt(_cursorIndexOfIsOffline) != 0, _cursor.isNull(_cursorIndexOfPlatform) ? null : _cursor.getString(_cursorIndexOfPlatform), _cursor.getInt(_cursorIndexOfPowerEconomy) != 0, stringToStatus(_cursor.getString(_cursorIndexOfAppUsageStatus)));
                        _result = userProfile;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cc);
    }

    /**
     * Looks up one group; the argument named userId is matched against the id column of groups.
     */
    @Override
    public Object getGroupById(long userId, Continuation<? super Group2> cc) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from groups where id=?", 1);
        // The argument is bound as the group id in "where id=?".
        _statement.bindLong(1, userId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Group2>() {
            public Group2 call() throws Exception {
                String name = null;
                Group2 _result = null;
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
                    int _cursorIndexOfIsLongInviteActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLongInviteActive");
                    if (_cursor.moveToFirst()) {
                        long id = _cursor.getLong(_cursorIndexOfId);
                        if (!_cursor.isNull(_cursorIndexOfName)) {
                            name = _cursor.getString(_cursorIndexOfName);
                        }
                        // The flag starts true and is set false only when the stored column is 0,
                        // so any non-zero value reads as true, matching the != 0 rule used for
                        // isPremium.
                        boolean isLongInviteActive = true;
                        boolean isPremium = _cursor.getInt(_cursorIndexOfIsPremium) != 0;
                        if (_cursor.getInt(_cursorIndexOfIsLongInviteActive) == 0) {
                            isLongInviteActive = false;
                        }
                        _result = new Group2(id, name, isPremium, isLongInviteActive);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cc);
    }

    /**
     * Reads every permissions row once; an empty table gives an empty list.
     */
    @Override
    public Object getAllPermissions(Continuation<? super List<UserPermissions>> cc) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from permissions", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<UserPermissions>>() {
            public List<UserPermissions> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomUserDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfGeolocation = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocation");
                    int _cursorIndexOfGeolocationBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationBackground");
                    int _cursorIndexOfGeolocationExact = CursorUtil.getColumnIndexOrThrow(_cursor, "geolocationExact");
                    int _cursorIndexOfFitness = CursorUtil.getColumnIndexOrThrow(_cursor, "fitness");
                    int _cursorIndexOfPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotifications");
                    int _cursorIndexOfCriticalPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "criticalPushNotifications");
                    int _cursorIndexOfCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "camera");
                    int _cursorIndexOfGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "gallery");
                    int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
                    int _cursorIndexOfIgnoringOptimization = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoringOptimization");
                    List<UserPermissions> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        UserPermissions userPermissions = new UserPermissions(_cursor.getLong(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfGeolocation) != 0, _cursor.getInt(_cursorIndexOfGeolocationBackground) != 0, _cursor.getInt(_cursorIndexOfGeolocationExact) != 0, _cursor.getInt(_cursorIndexOfFitness) != 0, _cursor.getInt(_cursorIndexOfPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCriticalPushNotifications) != 0, _cursor.getInt(_cursorIndexOfCamera) != 0, _cursor.getInt(_cursorIndexOfGallery) != 0, _cursor.getInt(_cursorIndexOfContacts) != 0, _cursor.getInt(_cursorIndexOfIgnoringOptimization) != 0);
                        _result.add(userPermissions);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cc);
    }

    /**
     * Turns the enum into the exact string stored in the users table; null maps to null so an
     * absent status stays NULL.
     */
    private String statusToString(AppUsageStatus status) {
        if (status == null) {
            return null;
        }
        // Each of the four named constants maps to its own name, for example NotSend to "NotSend";
        // stringToStatus must accept the same strings.
        switch (status) {
            case Confirm:
                return "Confirm";
            case Decline:
                return "Decline";
            case Send:
                return "Send";
            case NotSend:
                return "NotSend";
            default:
                // Any constant other than these four throws instead of writing a value that could
                // not be read back.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
        }
    }

    /**
     * Turns a stored appUsageStatus string back into the enum; null maps to null.
     */
    private AppUsageStatus stringToStatus(String statusName) {
        if (statusName == null) {
            return null;
        }
        // Java switches on strings by exact, case-sensitive match, so "Send" maps to Send while
        // "send" falls to the default.
        switch (statusName) {
            case "Confirm":
                return AppUsageStatus.Confirm;
            case "Decline":
                return AppUsageStatus.Decline;
            case "NotSend":
                return AppUsageStatus.NotSend;
            case "Send":
                return AppUsageStatus.Send;
            default:
                // An unrecognised stored value throws out of the read's Callable, so the whole
                // query fails instead of skipping that row.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + statusName);
        }
    }
}
