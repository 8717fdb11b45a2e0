/*
 * Runs read-only SQL against a Room database and wraps each result in an RxJava Single, turning
 * cursor rows into StopEntry, Train and TrainClassInfo objects. Each public method takes a pooled
 * RoomSQLiteQuery, binds its arguments in the order of the ? marks, and returns a Single whose
 * callable opens a cursor through DBUtil, maps the rows and closes the cursor in a finally block.
 * The query goes back to the pool only from the callable's finalize, so a Single can be subscribed
 * again and re-run the same bound statement until the callable is collected. The two train
 * searches select T.* and so find columns by name, while the stop and class queries read columns
 * by their position in the SELECT list.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.route.StopEntry;

import model.Train;
import model.TrainClassInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDaoImpl implements RouteDao{
  // Database shared by all four queries; nothing is read from it when a method is called, only
  // when a returned Single is subscribed.
  public final RoomDatabase __db;

  // Keeps the given database as is; opening and querying happen later, inside each callable.
  public RouteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Lists every stop of the train numbered trainNo, one StopEntry per route_table row joined to
  // its train and its station. Rows are ordered by R._id, so the stored order of route rows is
  // taken as the order along the route, the same order that findTrainsBetween relies on through
  // R2._id > R1._id.
  @Override
  public Single<List<StopEntry>> findStops(final String trainNo) {
    // The sixteen selected columns are read below by position 0 to 15, so adding, removing or
    // reordering a column here shifts every later field; for example, moving R.halt in front of
    // R.arrival would put the halt value into time and the arrival into dayOffset.
    final String _sql = "SELECT R._id, S.stationCode, S.stationName,S.sname_hi,S.sname_kn,S.sname_ta,S.sname_bn,S.sname_mr,S.sname_ml,S.sname_te,R.arrival, R.datePlus,  R.halt,  R.dist ,R.platform, R.nextintrmd FROM route_table R INNER JOIN train_table T ON T._id = R.trainId INNER JOIN station_table S ON S._id = R.stationId WHERE t.trainNO = ? ORDER BY R._id ASC ";
    // Takes a pooled statement with one argument slot; slot numbers start at 1.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null trainNo binds SQL NULL, and t.trainNO = NULL is never true, so the Single then emits
    // an empty list rather than an error.
    if (trainNo == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, trainNo);
    }
    // Nothing runs yet: the callable executes the bound query each time the Single is subscribed.
    return RxRoom.createSingle(new Callable<List<StopEntry>>() {
      @Override
      public List<StopEntry> call() throws Exception {
        // Opens the cursor on the shared database with no copying and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Pre-sizes the list to the row count; an empty cursor gives an empty list, not an
          // error.
          final ArrayList<StopEntry> _result = new ArrayList<StopEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StopEntry _item;
            _item = new StopEntry();
            final int _tmpSequence;
            // Column 0 is R._id, read with no null check, unlike every other column here.
            _tmpSequence = _cursor.getInt(0);
            _item.sequence = _tmpSequence;
            final String _tmpCode;
            // Each text column keeps SQL NULL as a Java null instead of substituting a default.
            if (_cursor.isNull(1)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(1);
            }
            _item.code = _tmpCode;
            final String _tmpNameDefault;
            if (_cursor.isNull(2)) {
              _tmpNameDefault = null;
            } else {
              _tmpNameDefault = _cursor.getString(2);
            }
            _item.nameDefault = _tmpNameDefault;
            // Columns 3 to 9 are the seven sname_ columns in SELECT order, mapped to nameLang1
            // through nameLang7 in that same order.
            final String _tmpNameLang1;
            if (_cursor.isNull(3)) {
              _tmpNameLang1 = null;
            } else {
              _tmpNameLang1 = _cursor.getString(3);
            }
            _item.nameLang1 = _tmpNameLang1;
            final String _tmpNameLang2;
            if (_cursor.isNull(4)) {
              _tmpNameLang2 = null;
            } else {
              _tmpNameLang2 = _cursor.getString(4);
            }
            _item.nameLang2 = _tmpNameLang2;
            final String _tmpNameLang3;
            if (_cursor.isNull(5)) {
              _tmpNameLang3 = null;
            } else {
              _tmpNameLang3 = _cursor.getString(5);
            }
            _item.nameLang3 = _tmpNameLang3;
            final String _tmpNameLang4;
            if (_cursor.isNull(6)) {
              _tmpNameLang4 = null;
            } else {
              _tmpNameLang4 = _cursor.getString(6);
            }
            _item.nameLang4 = _tmpNameLang4;
            final String _tmpNameLang5;
            if (_cursor.isNull(7)) {
              _tmpNameLang5 = null;
            } else {
              _tmpNameLang5 = _cursor.getString(7);
            }
            _item.nameLang5 = _tmpNameLang5;
            final String _tmpNameLang6;
            if (_cursor.isNull(8)) {
              _tmpNameLang6 = null;
            } else {
              _tmpNameLang6 = _cursor.getString(8);
            }
            _item.nameLang6 = _tmpNameLang6;
            final String _tmpNameLang7;
            if (_cursor.isNull(9)) {
              _tmpNameLang7 = null;
            } else {
              _tmpNameLang7 = _cursor.getString(9);
            }
            _item.nameLang7 = _tmpNameLang7;
            // Column 10, R.arrival, is kept as raw text with no time parsing.
            final String _tmpTime;
            if (_cursor.isNull(10)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(10);
            }
            _item.time = _tmpTime;
            // Column 11, R.datePlus, becomes dayOffset; the boxed Integer lets a NULL stay apart
            // from 0.
            final Integer _tmpDayOffset;
            if (_cursor.isNull(11)) {
              _tmpDayOffset = null;
            } else {
              _tmpDayOffset = _cursor.getInt(11);
            }
            _item.dayOffset = _tmpDayOffset;
            // Column 12, R.halt, fills haltMinutes, again keeping NULL as null.
            final Integer _tmpDelayMinutes;
            if (_cursor.isNull(12)) {
              _tmpDelayMinutes = null;
            } else {
              _tmpDelayMinutes = _cursor.getInt(12);
            }
            _item.haltMinutes = _tmpDelayMinutes;
            // Column 13, R.dist, is read as a string, so a distance is passed on without any
            // numeric conversion.
            final String _tmpDistance;
            if (_cursor.isNull(13)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(13);
            }
            _item.distance = _tmpDistance;
            // Columns 14 and 15, R.platform and R.nextintrmd, fill platform and nextIntermediate.
            final String _tmpSourceText;
            if (_cursor.isNull(14)) {
              _tmpSourceText = null;
            } else {
              _tmpSourceText = _cursor.getString(14);
            }
            _item.platform = _tmpSourceText;
            final String _tmpSourceId;
            if (_cursor.isNull(15)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(15);
            }
            _item.nextIntermediate = _tmpSourceId;
            _result.add(_item);
          }
          // The list keeps cursor order, which is the ORDER BY R._id order.
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a read throws; the exception then
          // reaches the subscriber as the Single's error.
          _cursor.close();
        }
      }

      // Returns the pooled statement only once the callable is garbage-collected; a later
      // subscription still needs the bound query until then.
      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  // Lists up to limit trains whose route has a row at the station with code stationCode. There is
  // no DISTINCT, so each matching route row gives one Train, and a train whose route lists the
  // station twice appears twice.
  @Override
  public Single<List<Train>> findTrainsAt(final String stationCode, final int limit) {
    // Only T.* is returned, so the joins filter trains but add no route or station fields; with no
    // ORDER BY, SQLite decides which matching trains fill the limit.
    final String _sql = "SELECT T.* FROM train_table T INNER JOIN route_table R1 ON T._id = R1.trainId INNER JOIN station_table S1 ON R1.stationId = S1._id WHERE S1.stationCode = ? LIMIT ? ";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null stationCode binds NULL, matches no station and yields an empty list.
    if (stationCode == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, stationCode);
    }
    // limit goes into slot 2 as a 64-bit integer; in SQLite a negative LIMIT means no limit and 0
    // returns no rows, so for example limit -1 lists every matching train.
    _argIndex = 2;
    query.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<Train>>() {
      @Override
      public List<Train> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Columns are looked up by name because T.* fixes no order; if train_table lacks any of
          // these columns, the lookup throws and the Single fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNO");
          final int _cursorIndexOfTrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfTnameHi = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_hi");
          final int _cursorIndexOfTnameKn = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_kn");
          final int _cursorIndexOfTnameTa = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_ta");
          final int _cursorIndexOfTnameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_bn");
          final int _cursorIndexOfTnameMr = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_mr");
          final int _cursorIndexOfTnameMl = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_ml");
          final int _cursorIndexOfTnameTe = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_te");
          final int _cursorIndexOfTrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "trtype");
          final int _cursorIndexOfTrclasses = CursorUtil.getColumnIndexOrThrow(_cursor, "trclasses");
          final int _cursorIndexOfSun = CursorUtil.getColumnIndexOrThrow(_cursor, "sun");
          final int _cursorIndexOfMon = CursorUtil.getColumnIndexOrThrow(_cursor, "mon");
          final int _cursorIndexOfTue = CursorUtil.getColumnIndexOrThrow(_cursor, "tue");
          final int _cursorIndexOfWed = CursorUtil.getColumnIndexOrThrow(_cursor, "wed");
          final int _cursorIndexOfThu = CursorUtil.getColumnIndexOrThrow(_cursor, "thu");
          final int _cursorIndexOfFri = CursorUtil.getColumnIndexOrThrow(_cursor, "fri");
          final int _cursorIndexOfSat = CursorUtil.getColumnIndexOrThrow(_cursor, "sat");
          final int _cursorIndexOfCoaches = CursorUtil.getColumnIndexOrThrow(_cursor, "coaches");
          final int _cursorIndexOfReversals = CursorUtil.getColumnIndexOrThrow(_cursor, "reversals");
          final ArrayList<Train> _result = new ArrayList<Train>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Train _item;
            _item = new Train();
            final int _tmpId;
            // _id is read with no null check, as in findStops.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpTrainNo;
            if (_cursor.isNull(_cursorIndexOfTrainNo)) {
              _tmpTrainNo = null;
            } else {
              _tmpTrainNo = _cursor.getString(_cursorIndexOfTrainNo);
            }
            _item.trainNo = _tmpTrainNo;
            final String _tmpTrainName;
            if (_cursor.isNull(_cursorIndexOfTrainName)) {
              _tmpTrainName = null;
            } else {
              _tmpTrainName = _cursor.getString(_cursorIndexOfTrainName);
            }
            _item.trainName = _tmpTrainName;
            final String _tmpTnameHi;
            if (_cursor.isNull(_cursorIndexOfTnameHi)) {
              _tmpTnameHi = null;
            } else {
              _tmpTnameHi = _cursor.getString(_cursorIndexOfTnameHi);
            }
            _item.tnameHi = _tmpTnameHi;
            final String _tmpTnameKn;
            if (_cursor.isNull(_cursorIndexOfTnameKn)) {
              _tmpTnameKn = null;
            } else {
              _tmpTnameKn = _cursor.getString(_cursorIndexOfTnameKn);
            }
            _item.tnameKn = _tmpTnameKn;
            final String _tmpTnameTa;
            if (_cursor.isNull(_cursorIndexOfTnameTa)) {
              _tmpTnameTa = null;
            } else {
              _tmpTnameTa = _cursor.getString(_cursorIndexOfTnameTa);
            }
            _item.tnameTa = _tmpTnameTa;
            final String _tmpTnameBn;
            if (_cursor.isNull(_cursorIndexOfTnameBn)) {
              _tmpTnameBn = null;
            } else {
              _tmpTnameBn = _cursor.getString(_cursorIndexOfTnameBn);
            }
            _item.tnameBn = _tmpTnameBn;
            final String _tmpTnameMr;
            if (_cursor.isNull(_cursorIndexOfTnameMr)) {
              _tmpTnameMr = null;
            } else {
              _tmpTnameMr = _cursor.getString(_cursorIndexOfTnameMr);
            }
            _item.tnameMr = _tmpTnameMr;
            final String _tmpTnameMl;
            if (_cursor.isNull(_cursorIndexOfTnameMl)) {
              _tmpTnameMl = null;
            } else {
              _tmpTnameMl = _cursor.getString(_cursorIndexOfTnameMl);
            }
            _item.tnameMl = _tmpTnameMl;
            final String _tmpTnameTe;
            if (_cursor.isNull(_cursorIndexOfTnameTe)) {
              _tmpTnameTe = null;
            } else {
              _tmpTnameTe = _cursor.getString(_cursorIndexOfTnameTe);
            }
            _item.tnameTe = _tmpTnameTe;
            // trtype stays a boxed Integer so a NULL type is kept as null rather than 0.
            final Integer _tmpTrtype;
            if (_cursor.isNull(_cursorIndexOfTrtype)) {
              _tmpTrtype = null;
            } else {
              _tmpTrtype = _cursor.getInt(_cursorIndexOfTrtype);
            }
            _item.trtype = _tmpTrtype;
            final String _tmpTrclasses;
            if (_cursor.isNull(_cursorIndexOfTrclasses)) {
              _tmpTrclasses = null;
            } else {
              _tmpTrclasses = _cursor.getString(_cursorIndexOfTrclasses);
            }
            _item.trclasses = _tmpTrclasses;
            // Each weekday column passes through an Integer first, so NULL maps to a null Boolean,
            // 0 to false and any other value, such as 1 or 2, to true.
            final Boolean _tmpSun;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSun)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSun);
            }
            if (_tmp == null) {
              _tmpSun = null;
            } else {
              _tmpSun = _tmp != 0;
            }
            _item.runsSunday = _tmpSun;
            final Boolean _tmpMon;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfMon);
            }
            if (_tmp_1 == null) {
              _tmpMon = null;
            } else {
              _tmpMon = _tmp_1 != 0;
            }
            _item.runsMonday = _tmpMon;
            final Boolean _tmpTue;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTue)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfTue);
            }
            if (_tmp_2 == null) {
              _tmpTue = null;
            } else {
              _tmpTue = _tmp_2 != 0;
            }
            _item.runsTuesday = _tmpTue;
            final Boolean _tmpWed;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWed)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfWed);
            }
            if (_tmp_3 == null) {
              _tmpWed = null;
            } else {
              _tmpWed = _tmp_3 != 0;
            }
            _item.runsWednesday = _tmpWed;
            final Boolean _tmpThu;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfThu)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfThu);
            }
            if (_tmp_4 == null) {
              _tmpThu = null;
            } else {
              _tmpThu = _tmp_4 != 0;
            }
            _item.runsThursday = _tmpThu;
            final Boolean _tmpFri;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFri)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFri);
            }
            if (_tmp_5 == null) {
              _tmpFri = null;
            } else {
              _tmpFri = _tmp_5 != 0;
            }
            _item.runsFriday = _tmpFri;
            final Boolean _tmpSat;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSat)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSat);
            }
            if (_tmp_6 == null) {
              _tmpSat = null;
            } else {
              _tmpSat = _tmp_6 != 0;
            }
            _item.runsSaturday = _tmpSat;
            // coaches and reversals are copied as raw text with no parsing.
            final String _tmpCoaches;
            if (_cursor.isNull(_cursorIndexOfCoaches)) {
              _tmpCoaches = null;
            } else {
              _tmpCoaches = _cursor.getString(_cursorIndexOfCoaches);
            }
            _item.coaches = _tmpCoaches;
            final String _tmpReversals;
            if (_cursor.isNull(_cursorIndexOfReversals)) {
              _tmpReversals = null;
            } else {
              _tmpReversals = _cursor.getString(_cursorIndexOfReversals);
            }
            _item.reversals = _tmpReversals;
            _result.add(_item);
          }
          // Rows come back in whatever order SQLite produced them.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-collection rule as in findStops.
      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  // Looks up a train's classes together with the final_type and UNRESERVED columns of its type
  // row, and emits one TrainClassInfo or fails.
  @Override
  public Single<TrainClassInfo> findClassInfo(final String trainNo) {
    // The comma join on tr.trtype=ty._id drops a train whose trtype is NULL or points to no
    // trtypes_table row, so such a train ends in the same empty-result error as an unknown train
    // number.
    final String _sql = "SELECT tr.trclasses,ty.final_type, ty.UNRESERVED FROM train_table tr, trtypes_table ty where tr.trainNo = ?  and tr.trtype=ty._id";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null trainNo binds NULL, matches no row and so also ends in EmptyResultSetException.
    if (trainNo == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, trainNo);
    }
    return RxRoom.createSingle(new Callable<TrainClassInfo>() {
      @Override
      public TrainClassInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final TrainClassInfo _result;
          // Only the first row is read; if several trains share the number, the rest are ignored,
          // and with no ORDER BY the choice of row is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new TrainClassInfo();
            final String _tmpTrClasses;
            // Columns are read by position in the SELECT list: 0 is trclasses, 1 is final_type and
            // 2 is UNRESERVED.
            if (_cursor.isNull(0)) {
              _tmpTrClasses = null;
            } else {
              _tmpTrClasses = _cursor.getString(0);
            }
            _result.classes = _tmpTrClasses;
            final String _tmpFinalType;
            if (_cursor.isNull(1)) {
              _tmpFinalType = null;
            } else {
              _tmpFinalType = _cursor.getString(1);
            }
            _result.type = _tmpFinalType;
            final String _tmpUnreserved;
            if (_cursor.isNull(2)) {
              _tmpUnreserved = null;
            } else {
              _tmpUnreserved = _cursor.getString(2);
            }
            // UNRESERVED is stored into flag as a string, with no conversion to a boolean.
            _result.flag = _tmpUnreserved;
          } else {
            _result = null;
          }
          // An empty cursor leaves _result null. Throwing here turns that into an error on the
          // Single, with the SQL text in its message, because a Single cannot finish without a
          // value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  // Lists up to limit trains that stop at fromCode and later at toCode. For example, a train whose
  // route rows are 10 at A, 11 at B and 12 at C matches from A to C because 12 > 10, but not from
  // C to A.
  @Override
  public Single<List<Train>> findTrainsBetween(final String fromCode, final String toCode,
      final int limit) {
    // route_table is joined to itself on trainId, so R1 and R2 are two stops of the same train;
    // R2._id > R1._id requires the destination row to come after the origin row. If the two codes
    // are equal, only a train whose route lists that station twice can match, since a row cannot
    // exceed itself.
    final String _sql = "SELECT T.* FROM train_table T INNER JOIN route_table R1 ON T._id = R1.trainId INNER JOIN route_table R2 ON R2.trainId = R1.trainId INNER JOIN station_table S1 ON R1.stationId = S1._id INNER JOIN station_table S2 ON R2.stationId = S2._id WHERE S1.stationCode = ? AND S2.stationCode = ? AND R2._id > R1._id LIMIT ? ";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 3);
    // Slots follow the ? order in the SQL: 1 is the origin, 2 the destination and 3 the limit;
    // swapping fromCode and toCode reverses the direction searched.
    int _argIndex = 1;
    if (fromCode == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, fromCode);
    }
    _argIndex = 2;
    // A null code on either side binds NULL and matches nothing, giving an empty list.
    if (toCode == null) {
      query.bindNull(_argIndex);
    } else {
      query.bindString(_argIndex, toCode);
    }
    // As in findTrainsAt, a negative limit means no limit and 0 returns no rows.
    _argIndex = 3;
    query.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<Train>>() {
      @Override
      public List<Train> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Same by-name lookup and row mapping as findTrainsAt, since both select T.*; a change
          // to train_table columns affects both mappings alike.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNO");
          final int _cursorIndexOfTrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfTnameHi = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_hi");
          final int _cursorIndexOfTnameKn = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_kn");
          final int _cursorIndexOfTnameTa = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_ta");
          final int _cursorIndexOfTnameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_bn");
          final int _cursorIndexOfTnameMr = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_mr");
          final int _cursorIndexOfTnameMl = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_ml");
          final int _cursorIndexOfTnameTe = CursorUtil.getColumnIndexOrThrow(_cursor, "tname_te");
          final int _cursorIndexOfTrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "trtype");
          final int _cursorIndexOfTrclasses = CursorUtil.getColumnIndexOrThrow(_cursor, "trclasses");
          final int _cursorIndexOfSun = CursorUtil.getColumnIndexOrThrow(_cursor, "sun");
          final int _cursorIndexOfMon = CursorUtil.getColumnIndexOrThrow(_cursor, "mon");
          final int _cursorIndexOfTue = CursorUtil.getColumnIndexOrThrow(_cursor, "tue");
          final int _cursorIndexOfWed = CursorUtil.getColumnIndexOrThrow(_cursor, "wed");
          final int _cursorIndexOfThu = CursorUtil.getColumnIndexOrThrow(_cursor, "thu");
          final int _cursorIndexOfFri = CursorUtil.getColumnIndexOrThrow(_cursor, "fri");
          final int _cursorIndexOfSat = CursorUtil.getColumnIndexOrThrow(_cursor, "sat");
          final int _cursorIndexOfCoaches = CursorUtil.getColumnIndexOrThrow(_cursor, "coaches");
          final int _cursorIndexOfReversals = CursorUtil.getColumnIndexOrThrow(_cursor, "reversals");
          final ArrayList<Train> _result = new ArrayList<Train>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Train _item;
            _item = new Train();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpTrainNo;
            if (_cursor.isNull(_cursorIndexOfTrainNo)) {
              _tmpTrainNo = null;
            } else {
              _tmpTrainNo = _cursor.getString(_cursorIndexOfTrainNo);
            }
            _item.trainNo = _tmpTrainNo;
            final String _tmpTrainName;
            if (_cursor.isNull(_cursorIndexOfTrainName)) {
              _tmpTrainName = null;
            } else {
              _tmpTrainName = _cursor.getString(_cursorIndexOfTrainName);
            }
            _item.trainName = _tmpTrainName;
            final String _tmpTnameHi;
            if (_cursor.isNull(_cursorIndexOfTnameHi)) {
              _tmpTnameHi = null;
            } else {
              _tmpTnameHi = _cursor.getString(_cursorIndexOfTnameHi);
            }
            _item.tnameHi = _tmpTnameHi;
            final String _tmpTnameKn;
            if (_cursor.isNull(_cursorIndexOfTnameKn)) {
              _tmpTnameKn = null;
            } else {
              _tmpTnameKn = _cursor.getString(_cursorIndexOfTnameKn);
            }
            _item.tnameKn = _tmpTnameKn;
            final String _tmpTnameTa;
            if (_cursor.isNull(_cursorIndexOfTnameTa)) {
              _tmpTnameTa = null;
            } else {
              _tmpTnameTa = _cursor.getString(_cursorIndexOfTnameTa);
            }
            _item.tnameTa = _tmpTnameTa;
            final String _tmpTnameBn;
            if (_cursor.isNull(_cursorIndexOfTnameBn)) {
              _tmpTnameBn = null;
            } else {
              _tmpTnameBn = _cursor.getString(_cursorIndexOfTnameBn);
            }
            _item.tnameBn = _tmpTnameBn;
            final String _tmpTnameMr;
            if (_cursor.isNull(_cursorIndexOfTnameMr)) {
              _tmpTnameMr = null;
            } else {
              _tmpTnameMr = _cursor.getString(_cursorIndexOfTnameMr);
            }
            _item.tnameMr = _tmpTnameMr;
            final String _tmpTnameMl;
            if (_cursor.isNull(_cursorIndexOfTnameMl)) {
              _tmpTnameMl = null;
            } else {
              _tmpTnameMl = _cursor.getString(_cursorIndexOfTnameMl);
            }
            _item.tnameMl = _tmpTnameMl;
            final String _tmpTnameTe;
            if (_cursor.isNull(_cursorIndexOfTnameTe)) {
              _tmpTnameTe = null;
            } else {
              _tmpTnameTe = _cursor.getString(_cursorIndexOfTnameTe);
            }
            _item.tnameTe = _tmpTnameTe;
            final Integer _tmpTrtype;
            if (_cursor.isNull(_cursorIndexOfTrtype)) {
              _tmpTrtype = null;
            } else {
              _tmpTrtype = _cursor.getInt(_cursorIndexOfTrtype);
            }
            _item.trtype = _tmpTrtype;
            final String _tmpTrclasses;
            if (_cursor.isNull(_cursorIndexOfTrclasses)) {
              _tmpTrclasses = null;
            } else {
              _tmpTrclasses = _cursor.getString(_cursorIndexOfTrclasses);
            }
            _item.trclasses = _tmpTrclasses;
            // Weekday flags follow the same rule: NULL gives null, 0 gives false and anything else
            // gives true.
            final Boolean _tmpSun;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSun)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSun);
            }
            if (_tmp == null) {
              _tmpSun = null;
            } else {
              _tmpSun = _tmp != 0;
            }
            _item.runsSunday = _tmpSun;
            final Boolean _tmpMon;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfMon);
            }
            if (_tmp_1 == null) {
              _tmpMon = null;
            } else {
              _tmpMon = _tmp_1 != 0;
            }
            _item.runsMonday = _tmpMon;
            final Boolean _tmpTue;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTue)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfTue);
            }
            if (_tmp_2 == null) {
              _tmpTue = null;
            } else {
              _tmpTue = _tmp_2 != 0;
            }
            _item.runsTuesday = _tmpTue;
            final Boolean _tmpWed;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWed)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfWed);
            }
            if (_tmp_3 == null) {
              _tmpWed = null;
            } else {
              _tmpWed = _tmp_3 != 0;
            }
            _item.runsWednesday = _tmpWed;
            final Boolean _tmpThu;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfThu)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfThu);
            }
            if (_tmp_4 == null) {
              _tmpThu = null;
            } else {
              _tmpThu = _tmp_4 != 0;
            }
            _item.runsThursday = _tmpThu;
            final Boolean _tmpFri;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFri)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFri);
            }
            if (_tmp_5 == null) {
              _tmpFri = null;
            } else {
              _tmpFri = _tmp_5 != 0;
            }
            _item.runsFriday = _tmpFri;
            final Boolean _tmpSat;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSat)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSat);
            }
            if (_tmp_6 == null) {
              _tmpSat = null;
            } else {
              _tmpSat = _tmp_6 != 0;
            }
            _item.runsSaturday = _tmpSat;
            final String _tmpCoaches;
            if (_cursor.isNull(_cursorIndexOfCoaches)) {
              _tmpCoaches = null;
            } else {
              _tmpCoaches = _cursor.getString(_cursorIndexOfCoaches);
            }
            _item.coaches = _tmpCoaches;
            final String _tmpReversals;
            if (_cursor.isNull(_cursorIndexOfReversals)) {
              _tmpReversals = null;
            } else {
              _tmpReversals = _cursor.getString(_cursorIndexOfReversals);
            }
            _item.reversals = _tmpReversals;
            _result.add(_item);
          }
          // One Train per matching pair of route rows; there is no deduplication before returning.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }
}
