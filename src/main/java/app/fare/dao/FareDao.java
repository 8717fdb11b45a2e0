package app.fare.dao;

import io.reactivex.Single;
import train.data.FareEntry;

/**
 * Database access object for different type of fares
 */

public interface FareDao {

    public Single<FareEntry> findFareByRange(Float dist);
}
