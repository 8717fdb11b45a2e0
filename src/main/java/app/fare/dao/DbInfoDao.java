/*
 * Declares one query that returns every stored DbInfo record as a Maybe.
 */
package app.fare.dao;

import java.util.List;

import io.reactivex.Maybe;
import train.data.DbInfo;

public interface DbInfoDao {
    public Maybe<List<DbInfo>> loadDbInfo();
}
