/*
 * Declares the one query that loads every train type row.
 */
package app.fare.dao;

import model.TrainType;

import java.util.List;

public interface TrainTypeDao {
    io.reactivex.Single<List<TrainType>> getAllTrainTypes();
}
