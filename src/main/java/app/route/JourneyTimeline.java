/*
 * Builds the rows of a train journey timeline from its stops and optional alternative stops, then
 * tracks the train's position and status text. reload fills displayItems with every row, including
 * hidden alternative-stop rows, and timelineItems with the rows currently shown. Both lists hold
 * the same TimelineItem objects, so weight and visibility changes made through one are seen in the
 * other. updateFromLocation turns a live location report into currentPosition and status,
 * including the next and previous stops and distances to them. expandItem and collapseItem show or
 * hide alternative rows under a stop, then recompute weights and status; accessors read
 * timelineItems by row index.
 */
package app.route;

import strings.TextFormatter;
import strings.TextJoiner;

import android.content.Context;

import app.rail.common.TimeUtils;

import com.ralnodex.railapps.network.railappsapi.model.RAppsCurrentStn;
import com.ralnodex.railapps.network.railappsapi.model.RAppsEstdLocnCurrentStn;
import com.ralnodex.railapps.network.railappsapi.model.RAppsEstimatedLocation;
import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;
import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainRoute;
import com.rail.time.R;

import util.Ordinals;

import model.Station;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class JourneyTimeline {
    public final List<StopEntry> stops;
    /**
     * Null when built with the one-argument constructor, and reload then builds no alternative
     * rows.
     */
    public List<AltStop> altStops;

    public JourneyTimeline(final List<StopEntry> stops) {
        this.stops = stops;
    }

    public JourneyTimeline(final List<AltStop> altStops, final List<StopEntry> stops) {
        this.altStops = altStops;
        this.stops = stops;
    }

    /**
     * type is 2 for the stop right after the opening day-1 label, 3 for the last stop, 4 for other
     * stops, 5 for a day label, 6 for an alternative stop and 7 for a separator. stopIndex indexes
     * stops for stop rows and altStops for type 6 rows, and is -1 for separators. weight is the
     * row's relative size.
     */
    public static class TimelineItem {
        public int type;
        public boolean visible;
        public int weight;
        public int stopIndex;
        public String text;
        public boolean marked;
        public Double distance;
    }

    /**
     * Every built row, including hidden alternative rows. It is null until reload runs, so
     * addLabel and buildItems depend on reload being called first.
     */
    public List<TimelineItem> displayItems;
    /**
     * Rows currently shown, in display order; also the lock taken by reload and
     * updateFromLocation.
     */
    public final List<TimelineItem> timelineItems = new ArrayList<>();
    /**
     * Its index points into timelineItems, or is -1 when the stop has no visible row.
     */
    public JourneyPosition currentPosition;
    public JourneyStatus status;
    public DateOption day;

    /**
     * Appends a visible day label of weight 45 to both lists at their ends; text is the day number
     * as a string.
     */
    public final void addLabel(int index, String text) {
        TimelineItem item = new TimelineItem();
        item.type = 5;
        item.weight = 45;
        item.text = text;
        item.visible = true;
        displayItems.add(item);
        timelineItems.add(item);
    }

    /**
     * Walks stops in order, emitting a day label when a stop's dayOffset passes the running day,
     * then the stop row, then hidden alternative rows attached to it. consecutiveItems counts
     * labels and stop rows since the last separator. displayIndex counts displayItems rows, and
     * timelineIndex counts stops and becomes each stop row's stopIndex.
     */
    public final void buildItems(boolean useAltStops) {

        int currentDay = 0;

        int displayIndex = 0;
        int timelineIndex = 0;

        int consecutiveItems = 0;

        // timelineItems always starts with this day-1 label, so the first stop on day 0 sits at
        // row index 1, which updateStatusText relies on.
        addLabel(displayIndex++, "1");

        for (StopEntry stop : stops) {
            // currentDay advances by one per check, so labels are numbered consecutively and the
            // shown number is currentDay + 1.
            if (stop.dayOffset > currentDay) {
                currentDay++;
                addLabel(displayIndex++, String.valueOf(currentDay + 1));
                consecutiveItems++;
            }

            TimelineItem item = new TimelineItem();
            boolean isLast = (timelineIndex == stops.size() - 1);
            int type;
            // displayIndex is 1 only right after the opening label, so at most one stop gets type
            // 2, and only if its dayOffset is 0.
            if (displayIndex == 1) {
                type = 2;
            } else {
                if (isLast) {
                    type = 3;
                } else {
                    type = 4;
                }
            }
            item.type = type;
            item.weight = 85;
            item.stopIndex = timelineIndex;
            item.visible = true;
            displayItems.add(item);
            timelineItems.add(item);

            displayIndex++;
            consecutiveItems++;

            if (useAltStops) {
                int altIndex = 0;
                for (AltStop alt : altStops) {
                    // Alternative stops are matched to their parent by reference, not by code.
                    // Every match marks the parent row, which suppresses a separator after it.
                    if (alt.stop == stop) {
                        item.marked = true;
                        if (alt.dayOffset > currentDay) {
                            currentDay++;
                            addLabel(displayIndex++, String.valueOf(currentDay + 1));
                            consecutiveItems++;
                        }
                        displayIndex++;

                        TimelineItem altItem = new TimelineItem();
                        altItem.type = 6;
                        altItem.weight = 85;
                        altItem.stopIndex = altIndex;
                        // Alternative rows start hidden and go into displayItems only; expandItem
                        // later makes them visible and inserts them into timelineItems.
                        altItem.visible = false;
                        displayItems.add(altItem);

                        if (altItem.visible) {
                            timelineItems.add(altItem);
                        }
                    }
                    altIndex++;
                }
            }

            // Once more than seven labels and stops have accumulated, a separator row of weight 80
            // is inserted after an unmarked stop and the count restarts. For example, seven stops
            // after the opening label bring the count to eight at the seventh stop.
            if (!item.marked && consecutiveItems > 7) {
                displayIndex++;

                TimelineItem separator = new TimelineItem();
                separator.type = 7;
                separator.weight = 80;
                separator.stopIndex = -1;
                separator.visible = true;
                displayItems.add(separator);
                timelineItems.add(separator);

                consecutiveItems = 0;
            }
            timelineIndex++;
        }

        // A separator is never left as the final row, so the last row is a stop or label. Both
        // lists are trimmed together because the separator was added to both.
        if (displayItems.get(displayItems.size() - 1).type == 7) {
            displayItems.remove(displayItems.size() - 1);
            timelineItems.remove(timelineItems.size() - 1);
        }
    }

    /**
     * Resets status, then locates the train from the report's station code inside the lock. It
     * falls back to a day-based guess when there is no report or no match. Outside the lock it
     * sets the status text and fills the next and previous stop details. Returns whether any
     * current position is known, which may be one kept from an earlier call.
     */
    public boolean updateFromLocation(RAppsTrainLocation loc, DateOption day,
                                      Context context, String prevStopCode) {
        boolean positionFound = false;
        synchronized (timelineItems) {
            this.day = day;
            status = new JourneyStatus();
            if (loc != null) {
                RAppsCurrentStn cur = loc.getCurrentStation();
                RAppsEstimatedLocation est = loc.getEstimatedLocation();
                String stationCode = null;
                String departure = "";
                // The estimated location supplies the code and scheduled departure first. A
                // current-station report, when present, overrides both.
                if (est != null &&
                        est.getCurrentStation() != null) {
                    stationCode = est.getCurrentStation().getStationCode();
                    departure = est.getCurrentStation().getScheduleDeparture();
                    if (departure == null) {
                        departure = "";
                    }
                }
                if (cur != null) {
                    stationCode = cur.getStationCode();
                    departure = cur.getScheduleDeparture();
                }
                positionFound = matchCurrentStation(stationCode, departure);
            }

            // Without a matched station, updateStatus may still place the train at the first or
            // last stop based on the selected day and the clock.
            if (loc == null || !positionFound) {
                updateStatus(day, context);
            }
        }

        // Status text uses actual arrival and departure when a current station is reported, and
        // otherwise the estimated station's scheduled times. Any missing code or time leaves the
        // text from above unchanged.
        if (loc != null) {
            String code;
            String arrival;
            String departure;
            RAppsCurrentStn cur = loc.getCurrentStation();
            if (cur == null) {
                RAppsEstimatedLocation est = loc.getEstimatedLocation();
                if (est == null) {
                    // With neither station in the report, the next and previous details are
                    // skipped.
                    return currentPosition != null;
                }
                RAppsEstdLocnCurrentStn curStn = est.getCurrentStation();
                if (curStn == null) {
                    return currentPosition != null;
                }
                code = curStn.getStationCode();
                arrival = curStn.getScheduleArrival();
                departure = curStn.getScheduleDeparture();
                if (code != null && arrival != null && departure != null) {
                    updateStatusText(code, arrival, departure, context);
                }
            } else {
                code = cur.getStationCode();
                arrival = cur.getActualArrival();
                departure = cur.getActualDeparture();
                if (code != null && arrival != null && departure != null) {
                    updateStatusText(code, arrival, departure, context);
                }
            }

            // The next station is the first stop row after the current row in timelineItems.
            // Labels, separators and alternative rows are skipped.
            if (currentPosition != null && loc.getTrainRoute() != null) {
                for (int i = currentPosition.index + 1; i < timelineItems.size(); i++) {
                    int type = timelineItems.get(i).type;
                    if (type == 2 || type == 3 || type == 4) {
                        status.nextStation = toStopInfo(stops.get(timelineItems.get(i).stopIndex));
                        // No break, so when the route lists a code more than once, the last
                        // entry's actual arrival wins.
                        for (RAppsTrainRoute route : loc.getTrainRoute()) {
                            if (route.getStationCode().contentEquals(status.nextStation.code)) {
                                status.nextArrival = route.getActualArrival();
                            }
                        }
                        try {
                            // The gap is the next stop's distance minus the offset minus the
                            // distance of the current row's own stop or alternative stop. For
                            // example, current stop at 100, offset 12 and next stop at 150 give
                            // 150 - 12 - 100 = 38. An unparsable distance gives 0.
                            status.nextGap = Double.parseDouble(stops.get(timelineItems.get(i).stopIndex).distance) - currentPosition.distance;
                            if (timelineItems.get(currentPosition.index).type == 4 || timelineItems.get(currentPosition.index).type == 3 || timelineItems.get(currentPosition.index).type == 2) {
                                status.nextGap = status.nextGap - Double.parseDouble(stops.get(timelineItems.get(currentPosition.index).stopIndex).distance);
                            } else {
                                if (timelineItems.get(currentPosition.index).type == 6) {
                                    status.nextGap = status.nextGap - Double.parseDouble(altStops.get(timelineItems.get(currentPosition.index).stopIndex).distance);

                                }
                            }
                        } catch (NumberFormatException e) {
                            status.nextGap = 0.0;
                        }
                        break;
                    }
                }
            }

            // The previous station is found by code among stop rows, and its gap is computed the
            // same way as nextGap. A previous stop behind the train therefore gives a negative
            // value.
            if (prevStopCode != null && loc.getTrainRoute() != null && currentPosition != null) {
                // There is no break, so if several stop rows share the code, the last one sets
                // prevStation and prevGap.
                for (TimelineItem item : timelineItems) {
                    if ((item.type == 2 || item.type == 3 || item.type == 4) &&
                            stops.get(item.stopIndex).code.contentEquals(prevStopCode)) {
                        status.prevStation = toStopInfo(stops.get(item.stopIndex));
                        for (RAppsTrainRoute route : loc.getTrainRoute()) {
                            if (route.getStationCode().contentEquals(prevStopCode)) {
                                status.prevArrival = route.getActualArrival();
                            }
                        }
                        try {
                            status.prevGap = Double.parseDouble(stops.get(item.stopIndex).distance) - currentPosition.distance;
                            if (timelineItems.get(currentPosition.index).type == 4 || timelineItems.get(currentPosition.index).type == 3 || timelineItems.get(currentPosition.index).type == 2) {
                                status.prevGap = status.prevGap - Double.parseDouble(stops.get(timelineItems.get(currentPosition.index).stopIndex).distance);
                            } else {
                                if (timelineItems.get(currentPosition.index).type == 6) {
                                    status.prevGap = status.prevGap - Double.parseDouble(altStops.get(timelineItems.get(currentPosition.index).stopIndex).distance);

                                }
                            }
                        } catch (NumberFormatException e) {
                            status.prevGap = 0.0;
                        }
                    }
                }
            }
        }
        return currentPosition != null;

    }

    /**
     * Walks displayItems, so hidden alternative rows can match too, and stops at the first row
     * whose code matches. displayIndex is the row's place in displayItems, as isSingleStop
     * expects. Returns false for a null code or no match, leaving currentPosition as it was.
     */
    public final boolean matchCurrentStation(final String stationCode, final String departure) {
        if (stationCode != null) {
            int displayIndex = 0;
            for (TimelineItem item : displayItems) {
                switch (getGroup(item.type)) {
                    case 2:
                        if (stationCode.contentEquals(stops.get(item.stopIndex).code)) {
                            setCurrentPosition(toStopInfo(stops.get(item.stopIndex)), 0.0);
                            return true;
                        }
                        break;
                    case 3:
                    case 1:
                        if (stationCode.contentEquals(stops.get(item.stopIndex).code)) {
                            // An offset is estimated only when no visible alternative row follows.
                            // It is the minutes elapsed since scheduled departure, capped at the
                            // distance to the next entry in stops, so one minute counts as one
                            // distance unit. This reads the entry after stopIndex, so it expects a
                            // following stop.
                            if (isSingleStop(displayIndex)) {
                                Station stop = toStopInfo(stops.get(item.stopIndex));
                                Double curDistance = distanceBetween(
                                        stops.get(displayItems.get(displayIndex).stopIndex).distance,
                                        stops.get(displayItems.get(displayIndex).stopIndex + 1).distance);
                                Calendar now = Calendar.getInstance();
                                Calendar stationTime = TimeUtils.parseAmPmTime(departure);
                                Double nowDistance;
                                if (stationTime.before(now)) {
                                    // For example, a departure 25 minutes ago on an 18-unit
                                    // segment gives min(25, 18) = 18, one 10 minutes ago gives 10,
                                    // and a departure still ahead gives 0.
                                    nowDistance = (double) (now.getTimeInMillis() - stationTime.getTimeInMillis()) / (1000.0 * 60.0);
                                    nowDistance = Math.min(nowDistance, curDistance);
                                } else {
                                    nowDistance = 0.0;
                                }
                                setCurrentPosition(stop, nowDistance);
                            } else {
                                setCurrentPosition(toStopInfo(stops.get(item.stopIndex)), 0.0);
                            }
                            return true;
                        }
                        break;
                    // Here stopIndex reads altStops. A shown alternative row places the train on
                    // it, while a hidden one places it on its parent stop, offset by the
                    // alternative's distance minus the parent's.
                    case 5:
                        if (stationCode.contentEquals(altStops.get(item.stopIndex).code)) {
                            if (item.visible) {
                                setCurrentPosition(toStopInfo(altStops.get(item.stopIndex)), 0.0);
                            } else {
                                setCurrentPosition(toStopInfo(altStops.get(item.stopIndex).stop),
                                        distanceBetween(altStops.get(item.stopIndex).stop.distance,
                                                altStops.get(item.stopIndex).distance));
                            }
                            return true;
                        }
                        break;
                }
                displayIndex++;
            }
        }
        return false;
    }

    /**
     * Guesses the state from the selected day alone. For tomorrow the train has not started. For
     * today or all days, it has not started if the first departure is still ahead. For past days
     * it is treated as arrived once the last stop time plus 12 hours has passed. Other cases leave
     * status and currentPosition unchanged.
     */
    public final void updateStatus(final DateOption day, Context context) {
        Calendar now = Calendar.getInstance();
        if (day == DateOption.TOMORROW) {
            setCurrentPosition(toStopInfo(stops.get(0)), 0.0);
            status.text = context.getString(R.string.trnnotstarted);
            status.state = 2;
        } else if (day == DateOption.TODAY || day == DateOption.ALL_DAYS) {
            // formatTime adds the halt minutes, so this compares now with the first stop's
            // departure, not its arrival.
            Calendar startTime = TimeUtils.parseHourMinute(stops.get(0).formatTime());
            if (startTime.after(now)) {
                status.station = toStopInfo(stops.get(0));
                setCurrentPosition(status.station, 0.0);
                status.text = context.getString(R.string.trnnotstarted);
                status.state = 2;
            }
        } else if (day == DateOption.YESTERDAY || day == DateOption.DAY_BEFORE_YESTERDAY ||
                day == DateOption.THREE_DAYS_BACK) {
            // The last timeline row is read as a stop row; buildItems guarantees it is not a
            // separator.
            StopEntry lastStop = stops.get(timelineItems.get(timelineItems.size() - 1).stopIndex);
            String lastTime = lastStop.time;
            int dayOffset = lastStop.dayOffset;
            Calendar stopTime = Calendar.getInstance();
            try {
                Date date = TimeUtils.hourMinuteFormat.parse(lastTime);
                Calendar parsed = Calendar.getInstance();
                if (date != null) {
                    parsed.setTimeInMillis(date.getTime());
                }
                stopTime.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
                stopTime.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
                // stopTime is today at the last stop's hour and minute, moved by dayOffset minus
                // the days back. For example, 06:00 on dayOffset 0 with two days back gives two
                // days ago at 06:00; adding 12 hours gives 18:00 that day, which is past, so the
                // train counts as arrived.
                stopTime.add(Calendar.DATE, dayOffset - TimeUtils.daysBack(day));
            } catch (ParseException e) {
                // an unparsable time leaves the current time in place
            }
            // If the time failed to parse, stopTime is still now, and these 12 hours keep it after
            // now, so no state is set.
            stopTime.add(Calendar.HOUR, 12);
            if (stopTime.before(now)) {
                status.station = toStopInfo(lastStop);
                setCurrentPosition(toStopInfo(lastStop), 0.0);
                status.text = context.getString(R.string.reachedstation);
                status.state = 3;
            }
        }
    }

    /**
     * Gives each stop row without visible alternatives a weight that grows with the distance to
     * the next stop, and resets other stop rows to 85. It needs two passes because the total
     * distance and row count must be known first. The first pass marks qualifying rows with -1.
     */
    public final void recalculateWeights() {
        if (displayItems != null && timelineItems.size() != 0) {
            int expandedIndex = 0;
            Double totalDistance = 0.0;
            int segmentCount = 0;
            for (TimelineItem item : displayItems) {
                int group = getGroup(item.type);
                if ((group == 1 || group == 3)) {
                    if (isSingleStop(expandedIndex)) {
                        item.weight = -1;
                        segmentCount++;
                        totalDistance += segmentDistance(expandedIndex);
                    } else {
                        item.weight = 85;
                    }
                }
                expandedIndex++;
            }
            expandedIndex = 0;
            // The weight is 60 × count × distance / total + 85, so these rows average 145. For
            // example, segments of 10, 20 and 30 give 115, 145 and 175. A zero total leaves all of
            // them at 85.
            for (TimelineItem item : displayItems) {
                int group = getGroup(item.type);
                if ((group == 1 || group == 3) && item.weight == -1) {
                    if (totalDistance > 0.0) {
                        item.distance = segmentDistance(expandedIndex);
                        item.weight = (int) ((60.0 * segmentCount) * item.distance / totalDistance + 85.0);
                    } else {
                        item.weight = 85;
                    }
                }
                expandedIndex++;
            }
        }
    }

    private int getGroup(int type) {
        return Ordinals.toOrdinal(type);
    }

    /**
     * index is a displayItems position. Returns false when the next row is a visible alternative,
     * or is a day label followed by a visible alternative.
     */
    public final boolean isSingleStop(int index) {
        if (((index + 1) < displayItems.size() &&
                displayItems.get(index + 1).type == 6 &&
                displayItems.get(index + 1).visible) ||
                ((index + 2) < displayItems.size() &&
                        displayItems.get(index + 1).type == 5 &&
                        displayItems.get(index + 2).type == 6 &&
                        displayItems.get(index + 2).visible)) {
            return false;
        }
        return true;
    }

    /**
     * Finds the stop's row in timelineItems by code, using stops or altStops as the row's group
     * requires, and stores the first match's row index. Hidden rows are not in timelineItems, so a
     * hidden alternative cannot be the match.
     */
    public final void setCurrentPosition(final Station stop, final Double distance) {
        JourneyPosition pos = new JourneyPosition();
        pos.stop = stop;
        pos.distance = distance;

        int itemIndex = 0;
        for (TimelineItem item : timelineItems) {
            int group = getGroup(item.type);
            switch (group) {
                case 1:
                case 2:
                case 3:
                    if (stop.code.contentEquals(stops.get(item.stopIndex).code)) {
                        pos.index = itemIndex;
                        currentPosition = pos;
                        return;
                    }
                    break;
                case 5:
                    if (stop.code.contentEquals(altStops.get(item.stopIndex).code)) {
                        pos.index = itemIndex;
                        currentPosition = pos;
                        return;
                    }
                    break;
            }
            itemIndex++;
        }
        // With no visible row the position is still kept, with index -1.
        pos.index = -1;
        currentPosition = pos;
    }

    /**
     * Copies only the code, sequence and names into a new Station; time and distance are not
     * carried over.
     */
    public final Station toStopInfo(final StopEntry s) {
        Station info = new Station();
        info.code = s.code;
        info.name = s.nameDefault;
        info.sequence = s.sequence;
        info.nameLang1 = s.nameLang1;
        info.nameLang2 = s.nameLang2;
        info.nameLang3 = s.nameLang3;
        info.nameLang4 = s.nameLang4;
        info.nameLang5 = s.nameLang5;
        info.nameLang6 = s.nameLang6;
        info.nameLang7 = s.nameLang7;
        return info;
    }

    /**
     * Looks the code up in stops first, then in altStops. It sets the text and state by comparing
     * the clock with the departure and arrival times. If now equals either time exactly, or falls
     * in no branch, the text from earlier steps stays.
     */
    public final void updateStatusText(final String stationCode,
                                       final String arrival, final String departure,
                                       Context context) {
        if (stops != null) {
            for (StopEntry s : stops) {
                if (s.code.contentEquals(stationCode)) {
                    status.station = toStopInfo(s);

                    break;
                }
            }
        }
        // Also skipped when status.station was already set, for example by updateStatus before
        // this call.
        if (status.station == null && altStops != null) {
            for (AltStop s : altStops) {
                if (s.code.contentEquals(stationCode)) {
                    status.station = toStopInfo(s);

                    break;

                }
            }
        }

        if (status.station != null) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DATE, daysSinceStationDay(stationCode)); // the station's times are of its day in this run
            Calendar depTime = TimeUtils.parseAmPmTime(departure);
            Calendar arrivalTime = TimeUtils.parseAmPmTime(arrival);
            // After departure, the train counts as arrived if its position is the last row, and
            // otherwise as having left. Between arrival and departure it is at the station, and
            // before arrival it is on its way.
            if (now.after(depTime)) {
                if (currentPosition != null && currentPosition.index == timelineItems.size() - 1) {
                    status.text = context.getResources().getString(R.string.reachedstation) +
                            status.station.getLocalizedName();
                    status.state = 3;
                } else {
                    status.text = context.getResources().getString(R.string.left_station) +
                            status.station.getLocalizedName();
                    status.state = 5;
                }
            } else if (now.before(depTime) && now.after(arrivalTime)) {
                status.text = context.getResources().getString(R.string.at_station) +
                        status.station.getLocalizedName();
                status.state = 4;
            } else if (now.before(arrivalTime)) {
                // Row 1 is the first stop after the opening day-1 label, so before arrival there
                // it has not started.
                if (currentPosition != null && currentPosition.index == 1) {
                    status.text = context.getResources().getString(R.string.trnnotstarted) +
                            status.station.getLocalizedName();
                    status.state = 2;
                } else {
                    status.text = context.getResources().getString(R.string.reaching) +
                            status.station.getLocalizedName();
                    status.state = 6;
                }
            }
        }
    }

    /** Days from the station's day in the run asked for to today (the run's start day back, less the station's day). */
    private int daysSinceStationDay(String stationCode) {
        // For example, if the run started two days back and the station has dayOffset 1, the
        // result is 1. A code not found in stops gets the full days back.
        int days = TimeUtils.daysBack(day);
        for (StopEntry s : stops) {
            if (s.code.contentEquals(stationCode)) {
                return days - s.dayOffset;
            }
        }
        return days;
    }

    /**
     * index is a displayItems position. The result is the distance from that row's stop to the
     * next entry in stops, so "120.5" and "134" give 13.5. An unparsable value gives 0.
     */
    public final Double segmentDistance(int index) {
        if (stops == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(stops.get(displayItems.get(index).stopIndex + 1).distance)
                    - Double.parseDouble(stops.get(displayItems.get(index).stopIndex).distance);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Returns to minus from, so "100" and "112" give 12. A null or unparsable value gives 0.
     */
    public final Double distanceBetween(final String from, final String to) {
        if (from == null || to == null) {
            return 0.0;
        }

        try {
            return Double.parseDouble(to) - Double.parseDouble(from);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * For a day-label row in timelineItems, builds the day string, the label's number and that
     * day's date. Other indexes give an empty string. Without a selected day, the date is left
     * out.
     */
    public String getDayLabel(Context context, int index) {
        String date = null;
        if ((timelineItems.size() > index) && (timelineItems.get(index).type == 5)) {
            if (day != null) {
                String dayText = timelineItems.get(index).text;
                Calendar calendar = Calendar.getInstance();
                int dayShift = 1;
                try {
                    dayShift = Integer.parseInt(dayText);
                } catch (NumberFormatException e) {
                    // not a number: treat as day 1
                }
                // shift the day number back by the selected start date's distance from today
                int ordinal = day.ordinal();
                if (ordinal == 0) {
                    dayShift--;
                } else if (ordinal == 1) {
                    dayShift -= 4;
                } else if (ordinal == 2) {
                    dayShift -= 3;
                } else if (ordinal == 3) {
                    dayShift -= 2;
                } else if (ordinal == 4) {
                    dayShift--;
                }
                // For example, label "3" with ordinal 2 gives 3 - 3 = 0, today's date; label "2"
                // with ordinal 0 gives 1, tomorrow. Ordinals above 4 leave the number as the
                // shift.
                calendar.add(Calendar.DATE, dayShift);
                date = TimeUtils.dayDateFormat.format(new Date(calendar.getTimeInMillis()));
            }
            if (date != null && !date.isEmpty()) {
                date = TextFormatter.concat(" ", date);
                return TextJoiner.join(new StringBuilder().append(
                                context.getResources().getString(R.string.day)),
                        timelineItems.get(index).text, date);
            } else {
                return context.getResources().getString(R.string.day) + timelineItems.get(index).text;
            }
        }
        return "";
    }

    /**
     * Returns the alternative stop behind a type 6 row in timelineItems, or null for other rows,
     * out-of-range indexes or no alternatives.
     */
    public AltStop getAltStop(int index) {
        if (altStops == null) {
            return null;
        }
        if (timelineItems.size() <= index) {
            return null;
        }
        if (timelineItems.get(index).type == 6 &&
                timelineItems.get(index).stopIndex < altStops.size()) {
            return altStops.get(timelineItems.get(index).stopIndex);
        } else {
            return null;
        }
    }

    /**
     * Out-of-range indexes give weight 0.
     */
    public int getItemWeight(int index) {
        if (timelineItems.size() == 0 || timelineItems.size() <= index) {
            return 0;
        }
        return timelineItems.get(index).weight;
    }

    /**
     * Out-of-range indexes give type 1, which no built row uses.
     */
    public int getItemType(int index) {
        if (timelineItems.size() > index) {
            return timelineItems.get(index).type;
        }
        return 1;
    }

    /**
     * Returns the stop behind a stop row (type 2, 3 or 4), or null for labels, separators,
     * alternative rows and out-of-range indexes.
     */
    public StopEntry getStopAt(int index) {
        if (stops == null) {
            return null;
        }
        if (timelineItems.size() <= index) {
            return null;
        }

        int type = timelineItems.get(index).type;

        if ((type == 2 || type == 4 || type == 3) &&
                timelineItems.get(index).stopIndex < stops.size()) {
            return stops.get(timelineItems.get(index).stopIndex);
        } else {
            return null;
        }
    }

    public int getItemCount() {
        return timelineItems.size();
    }

    /**
     * Hides a run of visible alternative rows in timelineItems, then recomputes weights and
     * status. Always returns true.
     */
    public final boolean collapseItem(int index, final RAppsTrainLocation loc, final DateOption day,
                                      Context context, final String prevStopCode) {
        int i = index;
        // Scans forward to the first row that is neither an alternative nor a label leading into
        // one, and sets i just before it. If no such row exists, i stays at index.
        for (int j = index; j < timelineItems.size(); j++) {
            int type = timelineItems.get(j).type;
            if (type != 6) {
                // a label directly followed by an alternative stop still belongs to the expanded block
                if (type == 5 && timelineItems.size() > j + 1 &&
                        (timelineItems.get(j + 1).type == 6)) {
                    continue;
                }
                i = j - 1;
                break;
            }
        }
        // Walks back, removing alternative rows and keeping day labels, until some other row is
        // met. Removing at i does not shift lower indexes, so decrementing is enough.
        while (i >= 0) {
            int type = timelineItems.get(i).type;
            if (type == 6) {
                // Clearing visible on the shared object keeps displayItems consistent, so
                // isSingleStop and recalculateWeights treat the row as collapsed.
                timelineItems.get(i).visible = false;
                timelineItems.remove(i);
            } else if (type != 5) {
                break;
            }
            i--;
        }

        // Weights must be recomputed before status, since the shown rows have changed.
        recalculateWeights();

        updateFromLocation(loc, day, context, prevStopCode);
        return true;
    }

    /**
     * Finds the timelineItems row at index in displayItems by reference, and collects the
     * following alternative rows and day labels. It makes the alternative rows visible and inserts
     * the collected rows right after index. Returns false if displayItems is null or the row is
     * not there.
     */
    public final boolean expandItem(int index, final RAppsTrainLocation loc, final DateOption day,
                                    Context context, final String prevStopCode) {
        if (displayItems == null) {
            return false;
        }
        Iterator<TimelineItem> it;
        TimelineItem item = timelineItems.get(index);
        boolean altItem = false;
        List<TimelineItem> visibleItems = new ArrayList<>();
        for (it = displayItems.iterator(); it.hasNext(); ) {
            TimelineItem t = it.next();
            if (!altItem && t == item) {
                altItem = true;
                continue;
            }
            if (altItem) {
                if (t.type == 6) {
                    t.visible = true;
                    visibleItems.add(t);
                } else if (t.type == 5) {
                    // A label collected here is already in timelineItems right after the row. That
                    // copy is removed so the inserted list does not show it twice.
                    if (timelineItems.get(index + 1).type == 5) {
                        timelineItems.remove(index + 1);
                    }
                    visibleItems.add(t);
                } else {
                    break;
                }
            }
        }
        if (altItem) {
            // the item's alternative stops end at the next stop, or at the end of the list (after the final stop)
            timelineItems.addAll(index + 1, visibleItems);

            recalculateWeights();

            updateFromLocation(loc, day, context, prevStopCode);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds both lists and weights from stops and altStops, and must run before any other
     * method that reads displayItems. With no stops, both lists stay empty.
     */
    public void reload() {
        displayItems = new ArrayList<>();
        timelineItems.clear();
        status = new JourneyStatus();
        synchronized (timelineItems) {
            if (stops == null || stops.size() == 0) {
                return;
            }
            if (altStops != null && altStops.size() != 0) {
                buildItems(true);
            } else {
                buildItems(false);
            }

            recalculateWeights();
        }
    }
}
