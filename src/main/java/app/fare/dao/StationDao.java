/*
 * Declares reactive station lookups by a list of codes, and searches by name or code pattern.
 */
package app.fare.dao;

import model.Station;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface StationDao {
  Single<List<Station>> findByCodes(List<String> codes, int limit);

  Maybe<List<Station>> searchByName(String namePattern, int limit);
  Maybe<List<Station>> searchByCode(String codePattern, int limit);
}
