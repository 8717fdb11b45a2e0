/*
 * Holds one shared repository that exposes the database's data access objects and a schedule
 * query. It also has a helper that adds a station to a list only when its code is new.
 */
package train.data;

import android.content.Context;

import app.fare.dao.DbInfoDao;
import app.fare.dao.FareChargeDao;
import app.fare.dao.FareDao;
import app.fare.dao.TrainSearchDao;
import app.fare.dao.RouteDao;
import app.fare.dao.StationDao;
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

    /**
     * Created by the first getInstance call and reused afterwards; later calls ignore their
     * context argument.
     */
    public static TrainRepository instance;
    public TrainDatabase database;
    public TrainSearchDao trainSearchDao;
    public StationDao stationDao;
    public RouteDao routeDao;
    public TrainTypeDao trainTypeDao;
    public FareDao fareDao;
    public FareChargeDao fareChargeDao;
    public DbInfoDao dbInfoDao;

    public static TrainRepository getInstance(final Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new TrainRepository();
        instance.database = DatabaseHolder.getInstance(context).database;
        instance.trainSearchDao = instance.database.trainSearchDao();
        instance.stationDao = instance.database.stationDao();
        instance.routeDao = instance.database.routeDao();
        instance.trainTypeDao = instance.database.trainTypeDao();
        instance.fareDao = instance.database.fareDao();
        instance.fareChargeDao = instance.database.fareChargeDao();
        instance.dbInfoDao = instance.database.dbInfoDao();
        return instance;
    }

    /**
     * Looks up the stops by train number on the io scheduler and delivers them on the main thread.
     */
    public Single<List<StopEntry>> fetchSchedule(Train train) {
        return routeDao.findStops(train.trainNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Adds the station unless one with the same code is already present
    public final void addIfAbsent(List<Station> list, Station station) {
        // A linear scan that compares codes ignoring case, so "abc" counts as a duplicate of "ABC"
        // and the list is left unchanged.
        for (final Station currently : list) {
            if (currently.code.equalsIgnoreCase(station.code)) {
                return;
            }
        }

        list.add(station);
    }
}
