/*
 * Declares a reactive lookup of one train by number and a pattern search.
 */
package app.fare.dao;

import model.Train;

import java.util.List;

public interface TrainSearchDao {
    io.reactivex.Single<Train> getTrainByNumber(String trainNo);

    io.reactivex.Maybe<List<Train>> searchTrains(String pattern, int limit);
}
