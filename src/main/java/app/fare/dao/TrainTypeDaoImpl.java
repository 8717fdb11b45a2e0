/*
 * Loads every row of trtypes_table into TrainType objects. getAllTrainTypes acquires a pooled
 * query with no arguments up front and returns a Single. The Single's callable runs the query on
 * the shared database at each subscription, maps each row and closes the cursor in a finally
 * block. The query is released only when the callable is finalized.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import model.TrainType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TrainTypeDaoImpl implements TrainTypeDao {
    public final RoomDatabase __db;

    public TrainTypeDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    @Override
    public io.reactivex.Single<List<TrainType>> getAllTrainTypes() {
        // Takes no bind arguments and has no ORDER BY, so the list order is whatever SQLite
        // returns.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trtypes_table", 0);
        return RxRoom.createSingle(new Callable<List<TrainType>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<TrainType> call() throws Exception {
                Cursor cursor = DBUtil.query(TrainTypeDaoImpl.this.__db, query, false, null);
                try {
                    // If any of the four columns is absent, getColumnIndexOrThrow throws and fails
                    // the Single before a row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trtype");
                    int finalTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "final_type");
                    int unreservedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UNRESERVED");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        TrainType trainType = new TrainType();
                        // Only _id is read without an isNull check; the three text columns keep
                        // NULL as null.
                        trainType.id = cursor.getInt(idIndex);
                        trainType.trType = cursor.isNull(trTypeIndex) ? null : cursor.getString(trTypeIndex);
                        trainType.finalType = cursor.isNull(finalTypeIndex) ? null : cursor.getString(finalTypeIndex);
                        trainType.unreserved = cursor.isNull(unreservedIndex) ? null : cursor.getString(unreservedIndex);
                        arrayList.add(trainType);
                    }
                    // An empty table yields an empty list, which the Single still emits as a
                    // success.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
