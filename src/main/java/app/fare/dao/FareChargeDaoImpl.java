/*
 * Loads every row of fare_charges_table into FareCharge objects, one per row, and delivers them
 * through a Single. The statement is acquired once per loadFareCharges call and reused by each
 * subscription. Each subscription runs the query, maps the six columns and closes its cursor. The
 * statement goes back to Room's pool when the callable is finalized.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;
import train.data.FareCharge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FareChargeDaoImpl implements FareChargeDao {
  public final RoomDatabase __db;

  public FareChargeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<List<FareCharge>> loadFareCharges() {
    final String _sql = "SELECT * FROM fare_charges_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle defers the callable until subscription, so nothing touches the database
    // here and a query failure reaches subscribers as an error signal.
    return RxRoom.createSingle(new Callable<List<FareCharge>>() {
      @Override
      public List<FareCharge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once from the SELECT * result before the loop, and a missing
          // column makes the lookup throw, which fails the Single.
          final int _cursorIndexOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "charge");
          final int _cursorIndexOfReservationCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_charge");
          final int _cursorIndexOfSfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "sf_charge");
          final int _cursorIndexOfServiceTax = CursorUtil.getColumnIndexOrThrow(_cursor, "service_tax");
          final int _cursorIndexOfTatkalMin = CursorUtil.getColumnIndexOrThrow(_cursor, "tatkal_min");
          final int _cursorIndexOfTatkalMax = CursorUtil.getColumnIndexOrThrow(_cursor, "tatkal_max");
          // An empty table yields an empty list, which the Single still emits as a success.
          final List<FareCharge> _result = new ArrayList<FareCharge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FareCharge _item;
            _item = new FareCharge();
            final String _tmpCharge;
            // charge is text and the other five columns are integers, and each is null-checked so
            // a NULL cell stays null in the entity instead of being read as a value.
            if (_cursor.isNull(_cursorIndexOfCharge)) {
              _tmpCharge = null;
            } else {
              _tmpCharge = _cursor.getString(_cursorIndexOfCharge);
            }
            _item.charge = _tmpCharge;
            final Integer _tmpReservationCharge;
            if (_cursor.isNull(_cursorIndexOfReservationCharge)) {
              _tmpReservationCharge = null;
            } else {
              _tmpReservationCharge = _cursor.getInt(_cursorIndexOfReservationCharge);
            }
            _item.reservationCharge = _tmpReservationCharge;
            final Integer _tmpSfCharge;
            if (_cursor.isNull(_cursorIndexOfSfCharge)) {
              _tmpSfCharge = null;
            } else {
              _tmpSfCharge = _cursor.getInt(_cursorIndexOfSfCharge);
            }
            _item.sfCharge = _tmpSfCharge;
            final Integer _tmpServiceTax;
            if (_cursor.isNull(_cursorIndexOfServiceTax)) {
              _tmpServiceTax = null;
            } else {
              _tmpServiceTax = _cursor.getInt(_cursorIndexOfServiceTax);
            }
            _item.serviceTax = _tmpServiceTax;
            final Integer _tmpTatkalMin;
            if (_cursor.isNull(_cursorIndexOfTatkalMin)) {
              _tmpTatkalMin = null;
            } else {
              _tmpTatkalMin = _cursor.getInt(_cursorIndexOfTatkalMin);
            }
            _item.tatkalMin = _tmpTatkalMin;
            final Integer _tmpTatkalMax;
            if (_cursor.isNull(_cursorIndexOfTatkalMax)) {
              _tmpTatkalMax = null;
            } else {
              _tmpTatkalMax = _cursor.getInt(_cursorIndexOfTatkalMax);
            }
            _item.tatkalMax = _tmpTatkalMax;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs only when the garbage collector finalizes the callable, so the pooled statement
        // stays held until then.
        _statement.release();
      }
    });
  }
}
