package app.fare.dao;

import model.Station;

import o7.c_2;
import o7.k_2;

import java.util.List;

public interface TrainRepository {
  k_2<List<Station>> getTrainsForStations(List<String> from, int day);

  c_2<List<Station>> getTrainsFromStation(String stationCode, int day);
  c_2<List<Station>> getTrainsToStation(String stationCode, int day);
}
