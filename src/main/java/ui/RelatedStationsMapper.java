package ui;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import model.Station;

/**
 * Adds the stations found for the related codes to the screen's source (kind 0) or destination
 * (other kinds) stations, in the order of the codes and without repeating a code.
 */
public final class RelatedStationsMapper implements Function<List<Station>, List<Station>> {
    public final TrainListActivity activity;
    public final ArrayList<String> codes;
    public final int kind;

    public RelatedStationsMapper(TrainListActivity activity, ArrayList<String> codes, int kind) {
        this.activity = activity;
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public List<Station> apply(List<Station> found) {
        List<Station> side = kind == 0 ? activity.sourceStations : activity.destStations;
        for (String code : codes) {
            for (Station station : found) {
                if (code.equalsIgnoreCase(station.code)) {
                    activity.viewModel.repository.addIfAbsent(side, station);
                }
            }
        }
        return found;
    }
}
