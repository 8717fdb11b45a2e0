package app.fare.dao;

import model.Route;

import java.util.List;

public interface TrainTypeDao {
    o7.k_2<List<Route>> getAllTrainTypes();
}
