/*
 * Declares reactive route queries: class and type details for a train number, trains at one
 * station or between two, and a train's stops in route order.
 */
package app.fare.dao;

import java.util.List;

import app.route.StopEntry;
import io.reactivex.Single;
import model.Train;
import model.TrainClassInfo;

public interface RouteDao {

    Single<TrainClassInfo> findClassInfo(String trainNo);

    Single<List<Train>> findTrainsAt(String stationCode, int limit);

    Single<List<Train>> findTrainsBetween(String fromStation, String toStation, int limit);

    Single<List<StopEntry>> findStops(String trainNo);
}
