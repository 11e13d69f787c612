/*
 * Implements the suspending location store on a Room database, with each operation wrapped in
 * CoroutinesRoom.execute so callers suspend until it finishes. An insert writes one row with
 * INSERT OR REPLACE, a read maps every column of the locations table back into LocationDto
 * objects, and a delete removes rows whose timestamp matches. Each write runs inside a transaction
 * that commits only if the adapter call returns without throwing. The constructor builds the
 * statement adapters once, and all three methods share them and the database handle.
 */
package app.location;

import android.database.Cursor;
import android.os.CancellationSignal;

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

public final class LocationDaoImpl implements LocationDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<LocationDto> __deletionAdapterOfLocationDto;
    private final EntityInsertionAdapter<LocationDto> __insertionAdapterOfLocationDto;
    private final SharedSQLiteStatement clearStatement;

    public LocationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds positions 1 to 12 in the same order as the column list in createQuery, so adding
        // or reordering a column means changing both together.
        this.__insertionAdapterOfLocationDto = new EntityInsertionAdapter<LocationDto>(__db) {

            public void bind(SupportSQLiteStatement stmt, LocationDto value) {
                stmt.bindDouble(1, value.getLatitude());
                stmt.bindDouble(2, value.getLongitude());
                stmt.bindLong(3, value.getBatteryLevel());
                stmt.bindDouble(4, value.getCourse());
                stmt.bindDouble(5, value.getRadius());
                stmt.bindDouble(6, value.getSpeed());
                stmt.bindDouble(7, value.getAlt());
                // motionType and indoor are the only nullable values written here, and a null is
                // stored as SQL NULL rather than as text.
                if (value.getMotionType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMotionType());
                }
                stmt.bindDouble(9, value.getCourseAccuracy());
                stmt.bindLong(10, value.getTimestamp());
                stmt.bindLong(11, value.getSourceTime());
                if (value.getIndoor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIndoor());
                }
            }

            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is overwritten
                // instead of making the insert fail.
                return "INSERT OR REPLACE INTO `locations` (`latitude`,`longitude`,`batteryLevel`,`course`,`radius`,`speed`,`alt`,`motionType`,`courseAccuracy`,`timestamp`,`sourceTime`,`indoor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Matches on timestamp alone, so deleting a DTO removes every row that shares its
        // timestamp, not just the row it was read from.
        this.__deletionAdapterOfLocationDto = new EntityDeletionOrUpdateAdapter<LocationDto>(__db) {

            public void bind(SupportSQLiteStatement stmt, LocationDto value) {
                stmt.bindLong(1, value.getTimestamp());
            }

            public String createQuery() {
                return "DELETE FROM `locations` WHERE `timestamp` = ?";
            }
        };
        // Holds a reusable statement that empties the whole locations table.
        this.clearStatement = new SharedSQLiteStatement(__db) {

            public String createQuery() {
                return "DELETE from locations";
            }
        };
    }

    /**
     * Reports no type converters, because every column binds as a plain number or string.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteLocations(final List list, Continuation continuation) {
        // The true flag asks for a transaction; handleMultiple runs the delete once per list
        // element, so an empty list deletes nothing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfLocationDto.handleMultiple(list);
                    // Reached only if every delete succeeded; otherwise endTransaction in the
                    // finally block rolls all of them back together.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllLocations(Continuation continuation) {
        // The query has no placeholders, so it takes zero bind arguments; the pooled query object
        // must be released, which the finally block does.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM locations", 0);
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        // The false flag opens no transaction for this read.
        return CoroutinesRoom.execute(this.__db, false, createCancellationSignal, new Callable<List<LocationDto>>() {
            @Override
            public List<LocationDto> call() throws Exception {
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws IllegalArgumentException instead of reading a wrong slot.
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int batteryLevelIndex = CursorUtil.getColumnIndexOrThrow(query, "batteryLevel");
                    int courseIndex = CursorUtil.getColumnIndexOrThrow(query, "course");
                    int radiusIndex = CursorUtil.getColumnIndexOrThrow(query, "radius");
                    int speedIndex = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int altIndex = CursorUtil.getColumnIndexOrThrow(query, "alt");
                    int motionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "motionType");
                    int courseAccuracyIndex = CursorUtil.getColumnIndexOrThrow(query, "courseAccuracy");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int sourceTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceTime");
                    int indoorIndex = CursorUtil.getColumnIndexOrThrow(query, "indoor");
                    // Sized from the row count; an empty table yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        double latitude = query.getDouble(latitudeIndex);
                        double longitude = query.getDouble(longitudeIndex);
                        int batteryLevel = query.getInt(batteryLevelIndex);
                        double course = query.getDouble(courseIndex);
                        double radius = query.getDouble(radiusIndex);
                        double speed = query.getDouble(speedIndex);
                        double alt = query.getDouble(altIndex);
                        // The null check keeps a NULL column as null instead of converting it to a
                        // string.
                        String motionType = query.isNull(motionTypeIndex) ? null : query.getString(motionTypeIndex);
                        double courseAccuracy = query.getDouble(courseAccuracyIndex);
                        long timestamp = query.getLong(timestampIndex);
                        long sourceTime = query.getLong(sourceTimeIndex);
                        String indoor = query.isNull(indoorIndex) ? null : query.getString(indoorIndex);
                        // Constructor arguments follow the same twelve-column order used by the
                        // insert binding.
                        arrayList.add(new LocationDto(latitude, longitude, batteryLevel, course, radius, speed, alt, motionType, courseAccuracy, timestamp, sourceTime, indoor));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and releasing the query in finally frees both even when
                    // mapping a row throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertLocation(final LocationDto locationDto, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    long insertAndReturnId = __insertionAdapterOfLocationDto.insertAndReturnId(locationDto);
                    __db.setTransactionSuccessful();
                    // Boxed into Long because the Callable must return an object; the value is the
                    // row id from insertAndReturnId.
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
