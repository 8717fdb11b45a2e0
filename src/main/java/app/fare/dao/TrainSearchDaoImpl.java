/*
 * Reads rows of train_table through Room and maps each one to a Train, either as a pattern search
 * emitted by a Maybe or as one train by number emitted by a Single. Both methods take a pooled
 * RoomSQLiteQuery, bind their arguments and put off the query to a callable that opens a cursor on
 * the shared database, finds columns by name, maps rows and closes the cursor in finally. Each
 * callable hands its query back from finalize, so the statement stays bound for repeat
 * subscriptions until the callable is collected.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import model.Train;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TrainSearchDaoImpl implements TrainSearchDao {
    /**
     * Database used by both queries; it is only read when a returned Maybe or Single is
     * subscribed.
     */
    public final RoomDatabase __db;

    public TrainSearchDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    /**
     * Finds up to limit trains whose number or name matches pattern under SQL LIKE. No wildcards
     * are added here, so the caller supplies them: a pattern of 12% matches numbers starting with
     * 12, while 12 alone matches only an exact number or name, compared without regard to ASCII
     * case.
     */
    @Override
    public io.reactivex.Maybe<List<Train>> searchTrains(String pattern, int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM train_table WHERE trainNO LIKE ? OR trainName LIKE ? LIMIT ?", 3);
        // The same pattern goes into both slots so one string tests both trainNO and trainName; a
        // null pattern binds NULL to both, and LIKE NULL matches nothing, giving an empty list.
        if (pattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pattern);
        }
        if (pattern == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, pattern);
        }
        // A negative limit lists every match and 0 lists none.
        query.bindLong(3, limit);
        Callable<List<Train>> callable = new Callable<List<Train>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Train> call() throws Exception {
                // Runs the query only when the Maybe is subscribed, on the shared database with no
                // cancellation signal.
                Cursor cursor = DBUtil.query(TrainSearchDaoImpl.this.__db, query, false, null);
                try {
                    // Looked up by name because the query selects *; a missing column throws
                    // before any row is read, and the Maybe then signals that error.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trainNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trainNO");
                    int trainNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trainName");
                    int tnameHiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_hi");
                    int tnameKnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_kn");
                    int tnameTaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_ta");
                    int tnameBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_bn");
                    int tnameMrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_mr");
                    int tnameMlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_ml");
                    int tnameTeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_te");
                    int trTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trtype");
                    int trClassesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trclasses");
                    int sunIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sun");
                    int monIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mon");
                    int tueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tue");
                    int wedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wed");
                    int thuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thu");
                    int friIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fri");
                    int satIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sat");
                    int coachesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coaches");
                    int reversalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reversals");
                    // A list pre-sized to the row count collects the trains; an empty cursor
                    // yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Train train = new Train();
                        // _id is read with no null check, while every other column keeps NULL as
                        // null.
                        train.id = cursor.getInt(idIndex);
                        train.trainNo = cursor.isNull(trainNoIndex) ? null : cursor.getString(trainNoIndex);
                        train.trainName = cursor.isNull(trainNameIndex) ? null : cursor.getString(trainNameIndex);
                        train.tnameHi = cursor.isNull(tnameHiIndex) ? null : cursor.getString(tnameHiIndex);
                        train.tnameKn = cursor.isNull(tnameKnIndex) ? null : cursor.getString(tnameKnIndex);
                        train.tnameTa = cursor.isNull(tnameTaIndex) ? null : cursor.getString(tnameTaIndex);
                        train.tnameBn = cursor.isNull(tnameBnIndex) ? null : cursor.getString(tnameBnIndex);
                        train.tnameMr = cursor.isNull(tnameMrIndex) ? null : cursor.getString(tnameMrIndex);
                        train.tnameMl = cursor.isNull(tnameMlIndex) ? null : cursor.getString(tnameMlIndex);
                        train.tnameTe = cursor.isNull(tnameTeIndex) ? null : cursor.getString(tnameTeIndex);
                        // trtype is boxed so a NULL type stays null rather than becoming 0.
                        train.trtype = cursor.isNull(trTypeIndex) ? null : Integer.valueOf(cursor.getInt(trTypeIndex));
                        train.trclasses = cursor.isNull(trClassesIndex) ? null : cursor.getString(trClassesIndex);
                        // Weekday columns are stored as integers; non-zero means the train runs that day.
                        Integer sunValue = cursor.isNull(sunIndex) ? null : Integer.valueOf(cursor.getInt(sunIndex));
                        train.runsSunday = sunValue == null ? null : Boolean.valueOf(sunValue.intValue() != 0);
                        Integer monValue = cursor.isNull(monIndex) ? null : Integer.valueOf(cursor.getInt(monIndex));
                        train.runsMonday = monValue == null ? null : Boolean.valueOf(monValue.intValue() != 0);
                        Integer tueValue = cursor.isNull(tueIndex) ? null : Integer.valueOf(cursor.getInt(tueIndex));
                        train.runsTuesday = tueValue == null ? null : Boolean.valueOf(tueValue.intValue() != 0);
                        Integer wedValue = cursor.isNull(wedIndex) ? null : Integer.valueOf(cursor.getInt(wedIndex));
                        train.runsWednesday = wedValue == null ? null : Boolean.valueOf(wedValue.intValue() != 0);
                        Integer thuValue = cursor.isNull(thuIndex) ? null : Integer.valueOf(cursor.getInt(thuIndex));
                        train.runsThursday = thuValue == null ? null : Boolean.valueOf(thuValue.intValue() != 0);
                        Integer friValue = cursor.isNull(friIndex) ? null : Integer.valueOf(cursor.getInt(friIndex));
                        train.runsFriday = friValue == null ? null : Boolean.valueOf(friValue.intValue() != 0);
                        Integer satValue = cursor.isNull(satIndex) ? null : Integer.valueOf(cursor.getInt(satIndex));
                        train.runsSaturday = satValue == null ? null : Boolean.valueOf(satValue.intValue() != 0);
                        // coaches and reversals stay raw text.
                        train.coaches = cursor.isNull(coachesIndex) ? null : cursor.getString(coachesIndex);
                        train.reversals = cursor.isNull(reversalsIndex) ? null : cursor.getString(reversalsIndex);
                        arrayList.add(train);
                    }
                    // The callable never returns null, so the Maybe always emits a list, possibly
                    // empty, or an error, and never completes without a value.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        };
        // Maybe.fromCallable calls the callable again on each subscription, so nothing is queried
        // at this point.
        return io.reactivex.Maybe.fromCallable(callable);
    }

    /**
     * Fetches the train whose trainNO equals trainNo exactly and emits it, or fails with
     * EmptyResultSetException when there is none.
     */
    @Override
    public io.reactivex.Single<Train> getTrainByNumber(String trainNo) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM train_table WHERE trainNO = ?", 1);
        // A null trainNo binds NULL; trainNO = NULL is never true, so the Single fails with the
        // empty-result error.
        if (trainNo == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, trainNo);
        }
        return RxRoom.createSingle(new Callable<Train>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public Train call() throws Exception {
                Train train;
                Cursor cursor = DBUtil.query(TrainSearchDaoImpl.this.__db, query, false, null);
                try {
                    // The same by-name column lookup as in searchTrains, so both must agree with
                    // the columns of train_table.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trainNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trainNO");
                    int trainNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trainName");
                    int tnameHiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_hi");
                    int tnameKnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_kn");
                    int tnameTaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_ta");
                    int tnameBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_bn");
                    int tnameMrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_mr");
                    int tnameMlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_ml");
                    int tnameTeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tname_te");
                    int trTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trtype");
                    int trClassesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trclasses");
                    int sunIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sun");
                    int monIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mon");
                    int tueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tue");
                    int wedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wed");
                    int thuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thu");
                    int friIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fri");
                    int satIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sat");
                    int coachesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coaches");
                    int reversalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reversals");
                    // Only the first row is mapped; if several rows share the number, the others
                    // are ignored, and with no ORDER BY the row chosen is not fixed.
                    if (cursor.moveToFirst()) {
                        train = new Train();
                        train.id = cursor.getInt(idIndex);
                        train.trainNo = cursor.isNull(trainNoIndex) ? null : cursor.getString(trainNoIndex);
                        train.trainName = cursor.isNull(trainNameIndex) ? null : cursor.getString(trainNameIndex);
                        train.tnameHi = cursor.isNull(tnameHiIndex) ? null : cursor.getString(tnameHiIndex);
                        train.tnameKn = cursor.isNull(tnameKnIndex) ? null : cursor.getString(tnameKnIndex);
                        train.tnameTa = cursor.isNull(tnameTaIndex) ? null : cursor.getString(tnameTaIndex);
                        train.tnameBn = cursor.isNull(tnameBnIndex) ? null : cursor.getString(tnameBnIndex);
                        train.tnameMr = cursor.isNull(tnameMrIndex) ? null : cursor.getString(tnameMrIndex);
                        train.tnameMl = cursor.isNull(tnameMlIndex) ? null : cursor.getString(tnameMlIndex);
                        train.tnameTe = cursor.isNull(tnameTeIndex) ? null : cursor.getString(tnameTeIndex);
                        train.trtype = cursor.isNull(trTypeIndex) ? null : Integer.valueOf(cursor.getInt(trTypeIndex));
                        train.trclasses = cursor.isNull(trClassesIndex) ? null : cursor.getString(trClassesIndex);
                        Integer sunValue = cursor.isNull(sunIndex) ? null : Integer.valueOf(cursor.getInt(sunIndex));
                        train.runsSunday = sunValue == null ? null : Boolean.valueOf(sunValue.intValue() != 0);
                        Integer monValue = cursor.isNull(monIndex) ? null : Integer.valueOf(cursor.getInt(monIndex));
                        train.runsMonday = monValue == null ? null : Boolean.valueOf(monValue.intValue() != 0);
                        Integer tueValue = cursor.isNull(tueIndex) ? null : Integer.valueOf(cursor.getInt(tueIndex));
                        train.runsTuesday = tueValue == null ? null : Boolean.valueOf(tueValue.intValue() != 0);
                        Integer wedValue = cursor.isNull(wedIndex) ? null : Integer.valueOf(cursor.getInt(wedIndex));
                        train.runsWednesday = wedValue == null ? null : Boolean.valueOf(wedValue.intValue() != 0);
                        Integer thuValue = cursor.isNull(thuIndex) ? null : Integer.valueOf(cursor.getInt(thuIndex));
                        train.runsThursday = thuValue == null ? null : Boolean.valueOf(thuValue.intValue() != 0);
                        Integer friValue = cursor.isNull(friIndex) ? null : Integer.valueOf(cursor.getInt(friIndex));
                        train.runsFriday = friValue == null ? null : Boolean.valueOf(friValue.intValue() != 0);
                        Integer satValue = cursor.isNull(satIndex) ? null : Integer.valueOf(cursor.getInt(satIndex));
                        train.runsSaturday = satValue == null ? null : Boolean.valueOf(satValue.intValue() != 0);
                        train.coaches = cursor.isNull(coachesIndex) ? null : cursor.getString(coachesIndex);
                        train.reversals = cursor.isNull(reversalsIndex) ? null : cursor.getString(reversalsIndex);
                    } else {
                        train = null;
                    }
                    // A null train means the cursor was empty. Throwing EmptyResultSetException,
                    // with the SQL text in the message, turns that into an error on the Single,
                    // which has no empty outcome.
                    if (train != null) {
                        return train;
                    }
                    throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + query.getSql());
                } finally {
                    // Closing in finally also covers the throw above, so the cursor is closed both
                    // when a train is found and when none is.
                    cursor.close();
                }
            }
        });
    }

}
