/*
 * Declares one query that returns every stored FareCharge row as a Single.
 */
package app.fare.dao;

import java.util.List;

import io.reactivex.Single;
import train.data.FareCharge;

public interface FareChargeDao {
    Single<List<FareCharge>> loadFareCharges();
}
