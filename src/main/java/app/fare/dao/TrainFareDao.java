package app.fare.dao;

import java.util.List;

import app.route.StopEntry;
import io.reactivex.Single;
import model.Train;
import model.TrainClassInfo;

public interface TrainFareDao {

    Single<TrainClassInfo> findFare(String trainno);

    Single<List<Train>> findCharges(String trainno, int code2401);

    Single<List<Train>> findChargesBetween(String fromStation, String toStation, int code2401);

    Single<List<StopEntry>> findStations(String query);
}
