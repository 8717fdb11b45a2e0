/*
 * Builds per-train stop entries at a chosen from station and narrows them to a visible list.
 * addTrain records each train's time, day offset, halt and position at that station, and drops
 * trains that never call there. In today's live mode an entry is visible only if the train runs on
 * the current weekday. setToStation then reruns one of three kind-based filters, which also
 * require the from station to come before the to station. allStops keeps every recorded entry, and
 * visibleStops holds the current filtered view that getStop reads.
 */
package app.route;

import android.os.Parcel;
import android.os.Parcelable;

import app.rail.common.TimeUtils;
import com.ralnodex.railapps.view.TrainLiveStation.PassingByMode;
import util.Ordinals;
import model.TrainType;
import model.Station;
import model.Train;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainStopFilter implements Parcelable {

    public static class StopEntry {
        public Train train;
        public Calendar time;
        public int kind;
        public boolean visible;
        public int dayOffset;
        public int haltMinutes;
        public int position; //1 first stop, 2 intermediate stop, 3 last stop
    }

    public final List<Train> trains;
    public final List<TrainType> trainTypes;
    public Station fromStation;
    public Station toStation;
    public int filterMode;
    public List<StopEntry> allStops = new ArrayList<>();
    public final List<StopEntry> visibleStops = new ArrayList<>();
    public PassingByMode liveFilter;

    public TrainStopFilter(List<Train> aTrains, List<TrainType> aTrainTypes, Station from, PassingByMode mode) {
        trains = aTrains;
        trainTypes = aTrainTypes;
        fromStation = from;
        liveFilter = mode;
    }

    public final void addTrain(Train train, int kind) {

        StopEntry entry = new StopEntry();
        entry.kind = kind;
        entry.train = train;

        if(fromStation != null) {
            int index = 0;
            // The loop never breaks, so if the from code occurs more than once, the last match
            // sets time, offset, halt and position. For example, a single match at index 2 of
            // three stops gives position 3.
            for(app.route.StopEntry stop : train.stops) {
                String stopCode = stop.code;
                String fromCode = fromStation.code;
                if(stopCode.contentEquals(fromCode)) {
                    entry.time = TimeUtils.parseHourMinute(stop.time);
                    entry.dayOffset = stop.dayOffset;
                    entry.haltMinutes = stop.haltMinutes;

                    if (index == 0) entry.position = 1;
                    else if(index == train.stops.size() - 1) entry.position = 3;
                    else entry.position = 2;
                }
                index++;
            }
        }
        if(entry.time == null) {
            // no station, or the train does not stop at it: it has no time to list
            return;
        }

        if(liveFilter == PassingByMode.PASSING_BY_TODAY) {
            Calendar now = Calendar.getInstance();
            // Visibility is fixed here from the current weekday; later filters read it but never
            // recompute it.
            entry.visible = TimeUtils.isRunningOnDay(train, entry.dayOffset, now.get(Calendar.DAY_OF_WEEK));
        }
        else {
            entry.visible = true;
        }

        allStops.add(entry);
        // visibleStops grows unfiltered here; the to-station filters only run when setToStation or
        // a filter method is called.
        if(entry.visible) visibleStops.add(entry);
    }

    public StopEntry getStop(int index) {
        // Indices past the end yield null, but a negative index still reaches get and throws.
        if(visibleStops.size() > index) {
            return visibleStops.get(index);
        }
        else return null;
    }

    public void setToStation(Station station) {
        this.toStation = station;

        // An unset mode of 0 is treated as 3 before the switch. Ordinals outside 0 to 2 match no
        // case and leave visibleStops as it was.
        if(filterMode == 0) filterMode = 3;

        switch(Ordinals.toOrdinal(filterMode)) {
            case 0:
                filterFirst();
                break;
            case 1:
                filterSecond();
                break;
            case 2:
                filterBoth();
                break;
        }
    }

    public void filterBoth() {

        visibleStops.clear();

        for(StopEntry entry: allStops) {
            // Kinds 1 and 2 must be visible and lie between the stations, while kinds 3 and 4 pass
            // without any check, even when not visible.
            if(((entry.kind == 2 || entry.kind == 1) && entry.visible && isBetweenStations(entry))
                || (entry.kind == 4) || (entry.kind == 3)) {
                visibleStops.add(entry);
            }
        }
        filterMode = 3;
    }

    public void filterFirst() {

        visibleStops.clear();

        for(StopEntry entry: allStops) {
            if((entry.kind == 1) && entry.visible && isBetweenStations(entry)) {
                visibleStops.add(entry);
            }
            else if(entry.kind == 4 || entry.kind == 3) {
                visibleStops.add(entry);
            }
        }
        // Each filter stores its mode in filterMode, which setToStation reads on its next call.
        filterMode = 1;
    }

    public void filterSecond() {

        visibleStops.clear();

        for(StopEntry entry: allStops) {
            if((entry.kind == 2) && entry.visible && isBetweenStations(entry) ) {
                visibleStops.add(entry);
            }
            else if(entry.kind == 4 || entry.kind == 3) {
                visibleStops.add(entry);
            }
        }
        filterMode = 2;
    }

    // True when the train reaches the from station before the to station
    public final boolean isBetweenStations(StopEntry entry) {
        // With either station unset, every entry counts as between. For stops A, B, C, from B and
        // to C returns true on reaching C. From C and to B returns false at B because the from
        // station was not seen yet. A to station that is never reached also gives false.
        if(toStation != null && fromStation != null) {
            List<app.route.StopEntry> stops = entry.train.stops;
            boolean isValid = false;

            if(stops == null) return false;
            for (app.route.StopEntry stop : stops) {
                if (fromStation.code.contentEquals(stop.code)) {
                    isValid = true;
                } else if (toStation.code.contentEquals(stop.code)) {
                    return isValid;
                }
            }
            return false;
        }

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the train and type lists are written, and the Parcel constructor must read them
        // back in this same order.
        dest.writeTypedList(trains);
        dest.writeTypedList(trainTypes);
    }

    public static final Parcelable.Creator<TrainStopFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public TrainStopFilter createFromParcel(Parcel source) {
            return new TrainStopFilter(source);
        }

        @Override
        public TrainStopFilter[] newArray(int size) {
            return new TrainStopFilter[size];
        }
    };
    private TrainStopFilter(Parcel in) {
        trains = in.createTypedArrayList(Train.CREATOR);
        trainTypes = in.createTypedArrayList(TrainType.CREATOR);
        // A restored instance has no stations, live filter or stop entries, so addTrain adds
        // nothing until fromStation is set again.
        filterMode = 3;
    }

}
