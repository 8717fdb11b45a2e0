package app.fare.dao;

import model.Station;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface TrainRepository {
  Single<List<Station>> getTrainsForStations(List<String> from, int day);

  Maybe<List<Station>> getTrainsFromStation(String stationCode, int day);
  Maybe<List<Station>> getTrainsToStation(String stationCode, int day);
}
