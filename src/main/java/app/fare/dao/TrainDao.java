package app.fare.dao;

import model.Train;

import java.util.List;

public interface TrainDao {
    o7.k_2<Train> getTrainByNumber(String str);

    o7.c_2<List<Train>> searchTrains(String str, int i);
}
