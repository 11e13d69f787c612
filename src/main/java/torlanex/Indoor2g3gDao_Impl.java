package torlanex;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

/**
 * Room-backed lookups in the indoor2g3g table.
 */
public final class Indoor2g3gDao_Impl implements Indoor2g3gDao {
    private final RoomDatabase __db;

    public Indoor2g3gDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * No type converters are needed because every column is a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object find(final int lac, final int cellId, Continuation<? super Pair<Double, Double>> continuation) {
        // The location area code and cell id are bound as parameters; at most one row is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT latitude, longitude FROM indoor2g3g WHERE lac = ? AND cell_id = ? LIMIT 1", 2);
        _statement.bindLong(1, lac);
        _statement.bindLong(2, cellId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A read, so it does not run inside a transaction.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Pair<Double, Double>>() {
            @Override
            public Pair<Double, Double> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns come in the order of the SELECT: latitude, then longitude.
                    if (_cursor.moveToFirst()) {
                        return new Pair<>(_cursor.getDouble(0), _cursor.getDouble(1));
                    }
                    return null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
