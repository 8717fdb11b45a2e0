/*
 * Reads every row of the db_information table into DbInfo objects when the Maybe is subscribed.
 * The statement is prepared once per loadDbInfo call. Each subscription opens and closes its own
 * cursor. The statement goes back to Room's pool only when the callable is finalized.
 */
package app.fare.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Maybe;
import train.data.DbInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;

@SuppressWarnings("unchecked")
public final class DbInfoDaoImpl implements DbInfoDao {
  public final RoomDatabase __db;

  public DbInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Maybe<List<DbInfo>> loadDbInfo() {
    final String _sql = "SELECT * FROM db_information";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new MaybeFromCallable<List<DbInfo>>(new Callable<List<DbInfo>>() {
      @Override
      public List<DbInfo> call() throws Exception {
        // The cursor is closed in the finally block even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDbdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dbdate");
          final int _cursorIndexOfDbver = CursorUtil.getColumnIndexOrThrow(_cursor, "dbver");
          // The list exists even for zero rows, so the Maybe emits an empty list instead of
          // completing empty.
          final List<DbInfo> _result = new ArrayList<DbInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbInfo _item;
            _item = new DbInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpDbdate;
            // dbdate and dbver keep SQL NULL as a Java null, while _id is read straight into an
            // int.
            if (_cursor.isNull(_cursorIndexOfDbdate)) {
              _tmpDbdate = null;
            } else {
              _tmpDbdate = _cursor.getString(_cursorIndexOfDbdate);
            }
            _item.date = _tmpDbdate;
            final Integer _tmpDbver;
            if (_cursor.isNull(_cursorIndexOfDbver)) {
              _tmpDbver = null;
            } else {
              _tmpDbver = _cursor.getInt(_cursorIndexOfDbver);
            }
            _item.version = _tmpDbver;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
