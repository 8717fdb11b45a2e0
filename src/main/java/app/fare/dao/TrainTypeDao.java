package app.fare.dao;

import model.Route;

import java.util.List;

public interface TrainTypeDao {
    io.reactivex.Single<List<Route>> getAllTrainTypes();
}
