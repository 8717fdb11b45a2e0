package com.ralnodex.railapps.model.db;

import androidx.room.RoomDatabase;

import app.fare.dao.DbInfoDao;
import app.fare.dao.FareChargeDao;
import app.fare.dao.FareDao;
import app.fare.dao.TrainDao;
import app.fare.dao.TrainFareDao;
import app.fare.dao.TrainRepository;
import app.fare.dao.TrainTypeDao;

public abstract class TrainDatabase extends RoomDatabase {

    public abstract TrainRepository trainDao();

    public abstract FareDao scheduleDao();

    public abstract FareChargeDao routeDao();

    public abstract DbInfoDao stationDao();

    public abstract TrainDao historyDao();

    public abstract TrainTypeDao favoriteDao();

    public abstract TrainFareDao fareDao();

}
