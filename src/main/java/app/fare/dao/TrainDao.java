package app.fare.dao;

import model.Train;

import java.util.List;

public interface TrainDao {
    io.reactivex.Single<Train> getTrainByNumber(String str);

    io.reactivex.Maybe<List<Train>> searchTrains(String str, int i);
}
