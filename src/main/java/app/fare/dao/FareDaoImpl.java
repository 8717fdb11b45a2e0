/*
 * Finds the fare row whose distance band contains a given distance and maps its columns into a
 * FareEntry. findFareByRange binds the distance into both placeholders of a range query when it is
 * called, then returns a Single. The query runs only when that Single is subscribed. It reads the
 * first matching row, or fails with EmptyResultSetException when no row matches. Each subscription
 * reuses the same bound statement and closes its own cursor, and the statement returns to Room's
 * pool when the callable is finalized.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;
import train.data.FareEntry;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FareDaoImpl implements FareDao {
  /**
   * The database the query runs against, read inside the callable at subscription time.
   */
  public final RoomDatabase __db;

  public FareDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns a cold Single, so the same bound query runs again on each subscription.
   */
  @Override
  public Single<FareEntry> findFareByRange(Float dist) {
    // A row matches when range1-1 < dist and range2 >= dist, and the + before the second
    // placeholder is a unary plus with no effect. With bands 1–100 and 101–200, dist 100 fails 100
    // < 100 on the upper band and lands in 1–100. dist 101 passes 100 < 101 and 200 >= 101, so it
    // lands in 101–200. A fractional dist of 100.5 passes the lower test of both bands, but 100 >=
    // 100.5 fails, so it also lands in 101–200.
    final String _sql = "SELECT * FROM fares_table WHERE (range1-1)< ? and range2>= + ?";
    // Two parameters are needed because the distance is compared against both bounds, and acquire
    // takes a pooled statement sized for them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both placeholders get the same value. A null distance binds SQL NULL, so both comparisons
    // yield NULL, no row matches and the Single fails with EmptyResultSetException.
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Float is widened to double, so fractional distances are compared against the integer
      // bounds without rounding.
      _statement.bindDouble(_argIndex, dist);
    }
    _argIndex = 2;
    if (dist == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindDouble(_argIndex, dist);
    }
    // Binding already happened above, so the distance is fixed when findFareByRange is called, and
    // every subscription reruns the query with that value.
    return RxRoom.createSingle(new Callable<FareEntry>() {
      @Override
      public FareEntry call() throws Exception {
        // Runs once per subscription, and no cancellation signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 29 column indexes are looked up before the row is read. If SELECT * lacks any of
          // these names, the lookup throws and the Single fails, so this list must match the
          // table's columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRange1 = CursorUtil.getColumnIndexOrThrow(_cursor, "range1");
          final int _cursorIndexOfRange2 = CursorUtil.getColumnIndexOrThrow(_cursor, "range2");
          final int _cursorIndexOfType1GN = CursorUtil.getColumnIndexOrThrow(_cursor, "type1_GN");
          final int _cursorIndexOfType1FC = CursorUtil.getColumnIndexOrThrow(_cursor, "type1_FC");
          final int _cursorIndexOfType22S = CursorUtil.getColumnIndexOrThrow(_cursor, "type2_2S");
          final int _cursorIndexOfType2SL = CursorUtil.getColumnIndexOrThrow(_cursor, "type2_SL");
          final int _cursorIndexOfType2FC = CursorUtil.getColumnIndexOrThrow(_cursor, "type2_FC");
          final int _cursorIndexOfType32S = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_2S");
          final int _cursorIndexOfType3SL = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_SL");
          final int _cursorIndexOfType3FC = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_FC");
          final int _cursorIndexOfType3CC = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_CC");
          final int _cursorIndexOfType33A = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_3A");
          final int _cursorIndexOfType32ALean = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_2A_Lean");
          final int _cursorIndexOfType32APeak = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_2A_Peak");
          final int _cursorIndexOfType33E = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_3E");
          final int _cursorIndexOfType31ALean = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_1A_Lean");
          final int _cursorIndexOfType31APeak = CursorUtil.getColumnIndexOrThrow(_cursor, "type3_1A_Peak");
          final int _cursorIndexOfType5CC = CursorUtil.getColumnIndexOrThrow(_cursor, "type5_CC");
          final int _cursorIndexOfType53A = CursorUtil.getColumnIndexOrThrow(_cursor, "type5_3A");
          final int _cursorIndexOfType63A = CursorUtil.getColumnIndexOrThrow(_cursor, "type6_3A");
          final int _cursorIndexOfType62A = CursorUtil.getColumnIndexOrThrow(_cursor, "type6_2A");
          final int _cursorIndexOfType61A = CursorUtil.getColumnIndexOrThrow(_cursor, "type6_1A");
          final int _cursorIndexOfType7CC = CursorUtil.getColumnIndexOrThrow(_cursor, "type7_CC");
          final int _cursorIndexOfType71A = CursorUtil.getColumnIndexOrThrow(_cursor, "type7_1A");
          final int _cursorIndexOfType82S = CursorUtil.getColumnIndexOrThrow(_cursor, "type8_2S");
          final int _cursorIndexOfType8CC = CursorUtil.getColumnIndexOrThrow(_cursor, "type8_CC");
          final int _cursorIndexOfType9NonYouth = CursorUtil.getColumnIndexOrThrow(_cursor, "type9_non_youth");
          final int _cursorIndexOfType9Youth = CursorUtil.getColumnIndexOrThrow(_cursor, "type9_youth");
          // Declared final and assigned on both branches, so it is definitely set before the null
          // check below.
          final FareEntry _result;
          // Only the first row the cursor returns is used. The query has no ORDER BY, so if bands
          // overlap, the chosen row depends on the order SQLite returns them in.
          if(_cursor.moveToFirst()) {
            _result = new FareEntry();
            // _id is assigned directly as an int with no null check, unlike every other column.
            _result.id = _cursor.getInt(_cursorIndexOfId);
            // range1 and range2 are stored as read, not as the range1-1 value used in the WHERE
            // clause.
            final Integer _tmpRange1;
            if (_cursor.isNull(_cursorIndexOfRange1)) {
              _tmpRange1 = null;
            } else {
              _tmpRange1 = _cursor.getInt(_cursorIndexOfRange1);
            }
            _result.range1 = _tmpRange1;
            final Integer _tmpRange2;
            if (_cursor.isNull(_cursorIndexOfRange2)) {
              _tmpRange2 = null;
            } else {
              _tmpRange2 = _cursor.getInt(_cursorIndexOfRange2);
            }
            _result.range2 = _tmpRange2;
            // Every fare column follows the same pattern: a NULL cell becomes a null Integer, so
            // callers can tell a missing fare from a zero fare.
            final Integer _tmpType1_GN;
            if (_cursor.isNull(_cursorIndexOfType1GN)) {
              _tmpType1_GN = null;
            } else {
              _tmpType1_GN = _cursor.getInt(_cursorIndexOfType1GN);
            }
            _result.type1_GN = _tmpType1_GN;
            final Integer _tmpType1_FC;
            if (_cursor.isNull(_cursorIndexOfType1FC)) {
              _tmpType1_FC = null;
            } else {
              _tmpType1_FC = _cursor.getInt(_cursorIndexOfType1FC);
            }
            _result.type1_FC = _tmpType1_FC;
            final Integer _tmpType2_2S;
            if (_cursor.isNull(_cursorIndexOfType22S)) {
              _tmpType2_2S = null;
            } else {
              _tmpType2_2S = _cursor.getInt(_cursorIndexOfType22S);
            }
            _result.type2_2S = _tmpType2_2S;
            final Integer _tmpType2_SL;
            if (_cursor.isNull(_cursorIndexOfType2SL)) {
              _tmpType2_SL = null;
            } else {
              _tmpType2_SL = _cursor.getInt(_cursorIndexOfType2SL);
            }
            _result.type2_SL = _tmpType2_SL;
            final Integer _tmpType2_FC;
            if (_cursor.isNull(_cursorIndexOfType2FC)) {
              _tmpType2_FC = null;
            } else {
              _tmpType2_FC = _cursor.getInt(_cursorIndexOfType2FC);
            }
            _result.type2_FC = _tmpType2_FC;
            final Integer _tmpType3_2S;
            if (_cursor.isNull(_cursorIndexOfType32S)) {
              _tmpType3_2S = null;
            } else {
              _tmpType3_2S = _cursor.getInt(_cursorIndexOfType32S);
            }
            _result.type3_2S = _tmpType3_2S;
            final Integer _tmpType3_SL;
            if (_cursor.isNull(_cursorIndexOfType3SL)) {
              _tmpType3_SL = null;
            } else {
              _tmpType3_SL = _cursor.getInt(_cursorIndexOfType3SL);
            }
            _result.type3_SL = _tmpType3_SL;
            final Integer _tmpType3_FC;
            if (_cursor.isNull(_cursorIndexOfType3FC)) {
              _tmpType3_FC = null;
            } else {
              _tmpType3_FC = _cursor.getInt(_cursorIndexOfType3FC);
            }
            _result.type3_FC = _tmpType3_FC;
            final Integer _tmpType3_CC;
            if (_cursor.isNull(_cursorIndexOfType3CC)) {
              _tmpType3_CC = null;
            } else {
              _tmpType3_CC = _cursor.getInt(_cursorIndexOfType3CC);
            }
            _result.type3_CC = _tmpType3_CC;
            final Integer _tmpType3_3A;
            if (_cursor.isNull(_cursorIndexOfType33A)) {
              _tmpType3_3A = null;
            } else {
              _tmpType3_3A = _cursor.getInt(_cursorIndexOfType33A);
            }
            _result.type3_3A = _tmpType3_3A;
            // The Lean and Peak variants are separate columns read independently, and nothing here
            // chooses between them.
            final Integer _tmpType3_2ALean;
            if (_cursor.isNull(_cursorIndexOfType32ALean)) {
              _tmpType3_2ALean = null;
            } else {
              _tmpType3_2ALean = _cursor.getInt(_cursorIndexOfType32ALean);
            }
            _result.type3_2A_Lean = _tmpType3_2ALean;
            final Integer _tmpType3_2APeak;
            if (_cursor.isNull(_cursorIndexOfType32APeak)) {
              _tmpType3_2APeak = null;
            } else {
              _tmpType3_2APeak = _cursor.getInt(_cursorIndexOfType32APeak);
            }
            _result.type3_2A_Peak = _tmpType3_2APeak;
            final Integer _tmpType3_3E;
            if (_cursor.isNull(_cursorIndexOfType33E)) {
              _tmpType3_3E = null;
            } else {
              _tmpType3_3E = _cursor.getInt(_cursorIndexOfType33E);
            }
            _result.type3_3E = _tmpType3_3E;
            final Integer _tmpType3_1ALean;
            if (_cursor.isNull(_cursorIndexOfType31ALean)) {
              _tmpType3_1ALean = null;
            } else {
              _tmpType3_1ALean = _cursor.getInt(_cursorIndexOfType31ALean);
            }
            _result.type3_1A_Lean = _tmpType3_1ALean;
            final Integer _tmpType3_1APeak;
            if (_cursor.isNull(_cursorIndexOfType31APeak)) {
              _tmpType3_1APeak = null;
            } else {
              _tmpType3_1APeak = _cursor.getInt(_cursorIndexOfType31APeak);
            }
            _result.type3_1A_Peak = _tmpType3_1APeak;
            final Integer _tmpType5_CC;
            if (_cursor.isNull(_cursorIndexOfType5CC)) {
              _tmpType5_CC = null;
            } else {
              _tmpType5_CC = _cursor.getInt(_cursorIndexOfType5CC);
            }
            _result.type5_CC = _tmpType5_CC;
            final Integer _tmpType5_3A;
            if (_cursor.isNull(_cursorIndexOfType53A)) {
              _tmpType5_3A = null;
            } else {
              _tmpType5_3A = _cursor.getInt(_cursorIndexOfType53A);
            }
            _result.type5_3A = _tmpType5_3A;
            final Integer _tmpType6_3A;
            if (_cursor.isNull(_cursorIndexOfType63A)) {
              _tmpType6_3A = null;
            } else {
              _tmpType6_3A = _cursor.getInt(_cursorIndexOfType63A);
            }
            _result.type6_3A = _tmpType6_3A;
            final Integer _tmpType6_2A;
            if (_cursor.isNull(_cursorIndexOfType62A)) {
              _tmpType6_2A = null;
            } else {
              _tmpType6_2A = _cursor.getInt(_cursorIndexOfType62A);
            }
            _result.type6_2A = _tmpType6_2A;
            final Integer _tmpType6_1A;
            if (_cursor.isNull(_cursorIndexOfType61A)) {
              _tmpType6_1A = null;
            } else {
              _tmpType6_1A = _cursor.getInt(_cursorIndexOfType61A);
            }
            _result.type6_1A = _tmpType6_1A;
            final Integer _tmpType7_CC;
            if (_cursor.isNull(_cursorIndexOfType7CC)) {
              _tmpType7_CC = null;
            } else {
              _tmpType7_CC = _cursor.getInt(_cursorIndexOfType7CC);
            }
            _result.type7_CC = _tmpType7_CC;
            final Integer _tmpType7_1A;
            if (_cursor.isNull(_cursorIndexOfType71A)) {
              _tmpType7_1A = null;
            } else {
              _tmpType7_1A = _cursor.getInt(_cursorIndexOfType71A);
            }
            _result.type7_1A = _tmpType7_1A;
            final Integer _tmpType8_2S;
            if (_cursor.isNull(_cursorIndexOfType82S)) {
              _tmpType8_2S = null;
            } else {
              _tmpType8_2S = _cursor.getInt(_cursorIndexOfType82S);
            }
            _result.type8_2S = _tmpType8_2S;
            final Integer _tmpType8_CC;
            if (_cursor.isNull(_cursorIndexOfType8CC)) {
              _tmpType8_CC = null;
            } else {
              _tmpType8_CC = _cursor.getInt(_cursorIndexOfType8CC);
            }
            _result.type8_CC = _tmpType8_CC;
            final Integer _tmpType9_NonYouth;
            if (_cursor.isNull(_cursorIndexOfType9NonYouth)) {
              _tmpType9_NonYouth = null;
            } else {
              _tmpType9_NonYouth = _cursor.getInt(_cursorIndexOfType9NonYouth);
            }
            _result.type9_non_youth = _tmpType9_NonYouth;
            final Integer _tmpType9_Youth;
            if (_cursor.isNull(_cursorIndexOfType9Youth)) {
              _tmpType9_Youth = null;
            } else {
              _tmpType9_Youth = _cursor.getInt(_cursorIndexOfType9Youth);
            }
            _result.type9_youth = _tmpType9_Youth;
          } else {
            // With no matching row, _result stays null so the check below can report it.
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException
          // carrying the SQL text, and subscribers receive it as an error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including the empty-result throw and any column
          // lookup failure.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement to Room's pool only when the callable is garbage-collected, and
        // until then it stays bound with the distance.
        _statement.release();
      }
    });
  }
}
