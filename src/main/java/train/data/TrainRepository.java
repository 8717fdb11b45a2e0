package train.data;

import android.content.Context;

import app.fare.dao.DbInfoDao;
import app.fare.dao.FareChargeDao;
import app.fare.dao.FareDao;
import app.fare.dao.TrainDao;
import app.fare.dao.TrainFareDao;
import app.fare.dao.TrainTypeDao;

import app.route.StopEntry;

import com.ralnodex.railapps.model.db.TrainDatabase;

import database.DatabaseHolder;

import java.util.List;

import model.Station;
import model.Train;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TrainRepository {

    public static TrainRepository instance;
    public TrainDatabase database;
    public TrainDao trainDao;
    public app.fare.dao.TrainRepository scheduleDao;
    public TrainFareDao fetchApi;
    public TrainTypeDao stopDao;
    public FareDao routeDao;
    public FareChargeDao fareDao;
    public DbInfoDao serviceDao;

    public static TrainRepository getInstance(final Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new TrainRepository();
        instance.database = DatabaseHolder.getInstance(context).database;
        instance.trainDao = instance.database.historyDao();
        instance.scheduleDao = instance.database.trainDao();
        instance.fetchApi = instance.database.fareDao();
        instance.stopDao = instance.database.favoriteDao();
        instance.routeDao = instance.database.scheduleDao();
        instance.fareDao = instance.database.routeDao();
        instance.serviceDao = instance.database.stationDao();
        return instance;
    }

    public Single<List<StopEntry>> fetchSchedule(Train train) {
        return fetchApi.findStations(train.trainNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Adds the station unless one with the same code is already present
    public final void addIfAbsent(List<Station> list, Station station) {
        for (final Station currently : list) {
            if (currently.code.equalsIgnoreCase(station.code)) {
                return;
            }
        }

        list.add(station);
    }
}
