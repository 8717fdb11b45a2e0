/*
 * Reads rows of station_table into Station objects in three ways: a name pattern search, a code
 * pattern search and a fetch by a list of codes. Each method binds its arguments into a pooled
 * RoomSQLiteQuery as soon as it is called. It then returns an Rx source whose callable runs that
 * query on the shared RoomDatabase only when subscribed. The callable copies each cursor row field
 * by field into a new Station and closes the cursor even on failure. The query is released only
 * when the callable itself is finalized, so subscribing again reruns the same bound statement.
 */
package app.fare.dao;

import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import model.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no state besides the database handle; the query and callable for each call are built
 * inside the method, so one instance can serve any number of lookups.
 */
public final class StationDaoImpl implements StationDao {
    /**
     * The database each callable queries; it is set once in the constructor and read on whichever
     * thread subscribes.
     */
    public final RoomDatabase __db;

    public StationDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    @Override
    public io.reactivex.Maybe<List<Station>> searchByName(String namePattern, final int limit) {
        // Both stationName and the pattern are upper-cased, so letter case does not affect the
        // match. The caller supplies any % or _ wildcards: "%jun%" becomes "%JUN%" and matches a
        // stored "Junction", read as "JUNCTION". Rows come back sorted by name and capped at
        // limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM station_table WHERE UPPER(stationName) LIKE UPPER(?) ORDER BY stationName ASC LIMIT ? ", 2);
        // A null pattern is bound as SQL NULL, and LIKE against NULL is never true, so the result
        // is an empty list rather than an error.
        if (namePattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, namePattern);
        }
        // A limit of 0 yields an empty list, and SQLite reads a negative LIMIT as no cap at all.
        query.bindLong(2, limit);
        // Maybe.fromCallable completes empty only when call returns null, and call never does, so
        // each subscriber gets exactly one list, possibly empty. Nothing touches the database
        // until subscription.
        return io.reactivex.Maybe.fromCallable(new Callable<List<Station>>() {
            // Hands the pooled query back once the callable is collected.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Station> call() throws Exception {
                // Each subscription opens a fresh cursor from the same bound query.
                Cursor cursor = DBUtil.query(StationDaoImpl.this.__db, query, false, null);
                // The try makes sure the close below runs even when a column lookup or a row read
                // throws.
                try {
                    // Indices are resolved once per cursor, so the row loop does only positional
                    // reads. getColumnIndexOrThrow throws if any of these columns is absent,
                    // failing the subscriber instead of mapping partial rows.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int stationCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationCode");
                    int stationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationName");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                    int snameHiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_hi");
                    int snameKnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_kn");
                    int snameTaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ta");
                    int snameBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_bn");
                    int snameMrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_mr");
                    int snameMlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ml");
                    int snameTeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_te");
                    // Sized from the row count so the list does not grow while rows are added.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        // _id is read with no null check. Every other column goes through isNull,
                        // so a NULL there stays null in the Station.
                        station.id = cursor.getInt(idIndex);
                        station.code = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.name = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        // Coordinates are boxed, so a NULL lng or lat reaches the Station as null
                        // rather than 0.0.
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        // The seven sname_ columns are copied in this order into nameLang1 through
                        // nameLang7.
                        station.nameLang1 = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.nameLang2 = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.nameLang3 = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.nameLang4 = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.nameLang5 = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.nameLang6 = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.nameLang7 = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query stays acquired for later
                    // subscriptions until finalize releases it.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public io.reactivex.Maybe<List<Station>> searchByCode(String codePattern, final int limit) {
        // Only the pattern is upper-cased, and the caller supplies the wildcards: "ab%" is matched
        // as "AB%", so it finds codes that begin with AB. Rows are ordered by code and capped at
        // limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM station_table WHERE stationCode LIKE UPPER(?)  ORDER BY stationCode ASC LIMIT ?", 2);
        // As in searchByName, a null pattern matches nothing and yields an empty list.
        if (codePattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, codePattern);
        }
        query.bindLong(2, limit);
        // The row mapping below repeats the one in searchByName and findByCodes, so a change to
        // the station columns must be made in all three callables.
        return io.reactivex.Maybe.fromCallable(new Callable<List<Station>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Station> call() throws Exception {
                Cursor cursor = DBUtil.query(StationDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int stationCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationCode");
                    int stationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationName");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                    int snameHiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_hi");
                    int snameKnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_kn");
                    int snameTaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ta");
                    int snameBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_bn");
                    int snameMrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_mr");
                    int snameMlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ml");
                    int snameTeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_te");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        station.id = cursor.getInt(idIndex);
                        station.code = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.name = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        station.nameLang1 = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.nameLang2 = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.nameLang3 = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.nameLang4 = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.nameLang5 = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.nameLang6 = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.nameLang7 = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public io.reactivex.Single<List<Station>> findByCodes(List<String> codes, int limit) {
        // Sizes the IN list to match codes: two codes give "... IN(?,?) LIMIT ?", which takes
        // three arguments. A null codes list throws NullPointerException at size() before any
        // query is acquired.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM station_table WHERE stationCode IN(");
        int size = codes.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(") LIMIT ");
        sb.append("?");
        // The argument count must be size + 1 so the trailing LIMIT placeholder has a slot.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), size + 1);
        int argIndex = 1;
        // Codes bind to slots 1 to size in list order. A null code binds NULL, which never equals
        // a stationCode. Duplicate codes do not duplicate rows, because IN only tests membership.
        for (String code : codes) {
            if (code == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, code);
            }
            argIndex++;
        }
        // The limit is bound after all station codes.
        query.bindLong(size + 1, limit);
        // With no ORDER BY, rows do not follow the order of codes. The Single runs call at
        // subscription and emits the list it returns.
        return RxRoom.createSingle(new Callable<List<Station>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Station> call() throws Exception {
                // As in the pattern searches, every subscription runs the bound statement again.
                Cursor cursor = DBUtil.query(StationDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int stationCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationCode");
                    int stationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stationName");
                    int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
                    int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                    int snameHiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_hi");
                    int snameKnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_kn");
                    int snameTaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ta");
                    int snameBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_bn");
                    int snameMrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_mr");
                    int snameMlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_ml");
                    int snameTeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sname_te");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Station station = new Station();
                        station.id = cursor.getInt(idIndex);
                        station.code = cursor.isNull(stationCodeIndex) ? null : cursor.getString(stationCodeIndex);
                        station.name = cursor.isNull(stationNameIndex) ? null : cursor.getString(stationNameIndex);
                        station.lng = cursor.isNull(lngIndex) ? null : Float.valueOf(cursor.getFloat(lngIndex));
                        station.lat = cursor.isNull(latIndex) ? null : Float.valueOf(cursor.getFloat(latIndex));
                        station.nameLang1 = cursor.isNull(snameHiIndex) ? null : cursor.getString(snameHiIndex);
                        station.nameLang2 = cursor.isNull(snameKnIndex) ? null : cursor.getString(snameKnIndex);
                        station.nameLang3 = cursor.isNull(snameTaIndex) ? null : cursor.getString(snameTaIndex);
                        station.nameLang4 = cursor.isNull(snameBnIndex) ? null : cursor.getString(snameBnIndex);
                        station.nameLang5 = cursor.isNull(snameMrIndex) ? null : cursor.getString(snameMrIndex);
                        station.nameLang6 = cursor.isNull(snameMlIndex) ? null : cursor.getString(snameMlIndex);
                        station.nameLang7 = cursor.isNull(snameTeIndex) ? null : cursor.getString(snameTeIndex);
                        arrayList.add(station);
                    }
                    // When no code matches, the list is empty and the Single still succeeds.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
