/*
 * Defines the abstract database type whose seven abstract accessors each return one data access
 * object; a concrete subclass must implement every accessor, so callers get DAOs only through an
 * instance of that subclass.
 */
package com.ralnodex.railapps.model.db;

import androidx.room.RoomDatabase;

import app.fare.dao.DbInfoDao;
import app.fare.dao.FareChargeDao;
import app.fare.dao.FareDao;
import app.fare.dao.TrainSearchDao;
import app.fare.dao.RouteDao;
import app.fare.dao.StationDao;
import app.fare.dao.TrainTypeDao;

public abstract class TrainDatabase extends RoomDatabase {

    public abstract StationDao stationDao();

    public abstract FareDao fareDao();

    public abstract FareChargeDao fareChargeDao();

    public abstract DbInfoDao dbInfoDao();

    public abstract TrainSearchDao trainSearchDao();

    public abstract TrainTypeDao trainTypeDao();

    public abstract RouteDao routeDao();

}
