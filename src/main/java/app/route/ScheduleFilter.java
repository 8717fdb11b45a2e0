/*
 * Builds and narrows a list of trains leaving a chosen station within a time window around now.
 * matches() turns each Train into a FilterEntry carrying its time at fromStation and whether it
 * falls between minutesBefore ago and hoursAfter ahead on a day it runs. It then appends the entry
 * to items, and also to selected when it is included. applyRange() sets a destination and rebuilds
 * selected from items by kind, keeping trains that reach toStation after fromStation and
 * interleaving kind-3 entries. Only the train and train-type lists cross a Parcel.
 */
package app.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.rail.common.TimeUtils;
import util.Ordinals;
import model.TrainType;
import model.Station;
import model.Train;

public class ScheduleFilter
implements Parcelable {
    public static final Parcelable.Creator<ScheduleFilter> CREATOR = new Parcelable.Creator<ScheduleFilter>(){

        @Override
        public ScheduleFilter createFromParcel(Parcel parcel) {
            return new ScheduleFilter(parcel);
        }

        @Override
        public ScheduleFilter[] newArray(int size) {
            return new ScheduleFilter[size];
        }
    };
    public Station toStation;
    public List<FilterEntry> items = new ArrayList<FilterEntry>();
    public int mode;
    public int minutesBefore;
    public int hoursAfter;
    public final List<Train> trains;
    public final List<TrainType> trainTypes;
    public final List<FilterEntry> selected = new ArrayList<FilterEntry>();
    public Station fromStation;

    /**
     * Only trains and trainTypes are restored; stations stay null, the window bounds are zero,
     * items and selected are empty, and mode is 3.
     */
    private ScheduleFilter(Parcel parcel) {
        this.trains = parcel.createTypedArrayList(Train.CREATOR);
        this.trainTypes = parcel.createTypedArrayList(TrainType.CREATOR);
        this.mode = 3;
    }

    public ScheduleFilter(List<Train> trains, List<TrainType> trainTypes, Station station) {
        this.trains = trains;
        this.trainTypes = trainTypes;
        this.fromStation = station;
    }

    /**
     * Each call appends a new entry to items, so passing the same train twice adds it twice; kind
     * is stored so the filter methods can select by it.
     */
    public final boolean matches(Train train, int kind) {
        FilterEntry filterEntry = new FilterEntry();
        filterEntry.kind = kind;
        filterEntry.train = train;
        if (this.fromStation != null) {
            // If the train stops at fromStation more than once, the last matching stop wins,
            // because each match overwrites time and dayOffset.
            for (StopEntry stop : train.stops) {
                if (!stop.code.contentEquals(this.fromStation.code)) continue;
                filterEntry.time = TimeUtils.parseHourMinute(stop.time);
                TimeUtils.parseHourMinute(stop.formatTime());
                filterEntry.dayOffset = stop.dayOffset;
            }
        }
        if (filterEntry.time == null) {
            // no station, or the train does not stop at it: it has no time in the slot
            return false;
        }
        Calendar departure = Calendar.getInstance();
        departure.setTimeInMillis(filterEntry.time.getTimeInMillis());
        Calendar now = Calendar.getInstance();
        // windowStart is now minus minutesBefore and windowEnd is now plus hoursAfter; with 30 and
        // 2 at 23:50, the window runs from 23:20 to 01:50 the next day.
        Calendar windowStart = Calendar.getInstance();
        windowStart.add(Calendar.MINUTE, - this.minutesBefore);
        Calendar windowEnd = Calendar.getInstance();
        windowEnd.add(Calendar.HOUR, this.hoursAfter);
        if (!(now.get(Calendar.DATE) <= windowStart.get(Calendar.DATE) && now.get(Calendar.MONTH) <= windowStart.get(Calendar.MONTH) && now.get(Calendar.YEAR) <= windowStart.get(Calendar.YEAR))) {
            // the time window starts on the previous day
            Calendar previousDay = Calendar.getInstance();
            previousDay.setTimeInMillis(departure.getTimeInMillis());
            previousDay.add(Calendar.DATE, - 1);
            // && binds tighter than ||, so the train is included if either the shifted departure
            // passes windowStart or the unshifted one passes windowEnd, each only on a day the
            // train runs.
            if (previousDay.after(windowStart) && TimeUtils.isRunningOnDay(train, filterEntry.dayOffset, previousDay.get(Calendar.DAY_OF_WEEK)) || departure.before(windowEnd) && TimeUtils.isRunningOnDay(train, filterEntry.dayOffset, departure.get(Calendar.DAY_OF_WEEK))) {
                filterEntry.included = true;
            } else {
                filterEntry.included = false;
            }
        } else if (now.get(Calendar.DATE) >= windowEnd.get(Calendar.DATE) && now.get(Calendar.MONTH) >= windowEnd.get(Calendar.MONTH) && now.get(Calendar.YEAR) >= windowEnd.get(Calendar.YEAR)) {
            // the time window lies within today
            if (departure.after(windowStart) && departure.before(windowEnd) && TimeUtils.isRunningOnDay(train, filterEntry.dayOffset, departure.get(Calendar.DAY_OF_WEEK))) {
                filterEntry.included = true;
            } else {
                filterEntry.included = false;
            }
        } else {
            // the time window ends on the next day
            Calendar nextDay = Calendar.getInstance();
            // The departure moved one day forward is tested against windowEnd and the unmoved
            // departure against windowStart; either test passing on a running day includes the
            // train.
            nextDay.setTimeInMillis(departure.getTimeInMillis());
            nextDay.add(Calendar.DATE, 1);
            if (nextDay.before(windowEnd) && TimeUtils.isRunningOnDay(train, filterEntry.dayOffset, nextDay.get(Calendar.DAY_OF_WEEK)) || departure.after(windowStart) && TimeUtils.isRunningOnDay(train, filterEntry.dayOffset, departure.get(Calendar.DAY_OF_WEEK))) {
                filterEntry.included = true;
            } else {
                filterEntry.included = false;
            }
        }
        // Start and end names come from the first and last stops; with no stops they stay null.
        List<StopEntry> list = train.stops;
        if (list != null && list.size() > 0) {
            filterEntry.startName = list.get(0).getLocalizedName();
            filterEntry.endName = list.get(list.size() - 1).getLocalizedName();
        }
        // Live-status fields start empty: no expected times and zero delay.
        filterEntry.expectedDeparture = null;
        filterEntry.expectedArrival = null;
        filterEntry.delayMinutes = 0;
        this.items.add(filterEntry);
        if (filterEntry.included) {
            this.selected.add(filterEntry);
            return true;
        }
        return false;
    }

    /**
     * Returns null instead of throwing when position is past the end of selected; a negative
     * position still throws from get.
     */
    public FilterEntry getSelected(int position) {
        if (this.selected.size() > position) {
            return this.selected.get(position);
        }
        return null;
    }

    /**
     * mode 0 is treated as 3 before dispatch; the filter that runs depends on the ordinal
     * Ordinals.toOrdinal gives for mode, and any result other than 0, 1 or 2 runs no filter and
     * leaves selected as it was.
     */
    public void applyRange(Station station) {
        this.toStation = station;
        if (this.mode == 0) {
            this.mode = 3;
        }
        switch (Ordinals.toOrdinal(this.mode)) {
            case 0: {
                this.filterPrimary();
                break;
            }
            case 1: {
                this.filterSecondary();
                break;
            }
            case 2: {
                this.filterCombined();
                break;
            }
        }
    }

    /**
     * Rebuilds selected from kind 1 and kind 2 entries that passed the window test and reach
     * toStation, then sets mode to 3.
     */
    public void filterCombined() {
        this.selected.clear();
        FilterEntry pending = null;
        int count = 0;
        for (FilterEntry entry : this.items) {
            if (entry.kind == 3) {
                pending = entry;
            } else if ((entry.kind == 2 || entry.kind == 1) && entry.included && this.matchesRange(entry)) {
                this.selected.add(entry);
                ++count;
            }
            // interleave the last seen type-3 entry once the counter reaches 4 modulo 7
            if (count % 7 != 4 || pending == null) continue;
            this.selected.add(pending);
            pending = null;
            // Example: the 4th kept entry brings count to 4, so a pending kind-3 entry is inserted
            // and count becomes 5; the next insertion waits until count reaches 11, six kept
            // entries later. A kind-3 entry seen while count is already 4 is inserted at once, and
            // an earlier kind-3 entry that is still pending is replaced by a later one.
            count = 5;
        }
        this.mode = 3;
    }

    /**
     * Uses the same interleaving as filterCombined but keeps only kind 1 entries, then sets mode
     * to 1.
     */
    public void filterPrimary() {
        this.selected.clear();
        FilterEntry pending = null;
        int count = 0;
        for (FilterEntry entry : this.items) {
            if (entry.kind == 3) {
                pending = entry;
            } else if (entry.kind == 1 && entry.included && this.matchesRange(entry)) {
                this.selected.add(entry);
                ++count;
            }
            if (count % 7 != 4 || pending == null) continue;
            this.selected.add(pending);
            pending = null;
            count = 5;
        }
        this.mode = 1;
    }

    /**
     * Uses the same interleaving but keeps only kind 2 entries, then sets mode to 2.
     */
    public void filterSecondary() {
        this.selected.clear();
        FilterEntry pending = null;
        int count = 0;
        for (FilterEntry entry : this.items) {
            if (entry.kind == 3) {
                pending = entry;
            } else if (entry.kind == 2 && entry.included && this.matchesRange(entry)) {
                this.selected.add(entry);
                ++count;
            }
            if (count % 7 != 4 || pending == null) continue;
            this.selected.add(pending);
            pending = null;
            count = 5;
        }
        this.mode = 2;
    }

    /**
     * Returns true when either station is unset; otherwise it is true only if a stop matching
     * fromStation comes before the first stop matching toStation. With stops A, B, C, from B to C
     * gives true, and from C to B gives false because B is reached first. If both stations share a
     * code, the first branch always continues and the result is false.
     */
    public final boolean matchesRange(FilterEntry filterEntry) {
        if (this.toStation == null || this.fromStation == null) {
            return true;
        }
        List<StopEntry> list = filterEntry.train.stops;
        if (list == null) {
            return false;
        }
        boolean seenStart = false;
        for (StopEntry stopEntry : list) {
            if (this.fromStation.code.contentEquals(stopEntry.code)) {
                seenStart = true;
                continue;
            }
            if (!this.toStation.code.contentEquals(stopEntry.code)) continue;
            return seenStart;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only trains and trainTypes, matching the Parcel constructor; stations, window,
        // mode and both entry lists are not carried across a parcel.
        parcel.writeTypedList(this.trains);
        parcel.writeTypedList(this.trainTypes);
    }

    /**
     * One train's row: kind decides which filter keeps it, included holds the window result from
     * matches, and time and dayOffset come from the fromStation stop.
     */
    public static class FilterEntry {
        public int kind;
        public Calendar time;
        public Calendar expectedArrival;
        public Calendar expectedDeparture;
        public int status;
        public Train train;
        public int delayMinutes;
        public String startName;
        public String endName;
        public int dayOffset;
        public boolean included;
    }

}
