/*
 * For each train in the answer, the board rows with the same train number get their times, delay
 * and status worked out from the reported strings. A time is read as hour and minute and moved to
 * the day nearest to now. A delay's text becomes whole minutes, and the status follows from where
 * now falls between arrival and departure.
 */
package live;

import app.rail.common.TimeUtils;
import app.route.ScheduleFilter;

import com.ralnodex.railapps.network.indapi.model.IndApiLiveStationResponse;
import com.ralnodex.railapps.network.indapi.model.IndApiTrainForLiveStation;
import com.ralnodex.railapps.view.LiveStationFilterFragment;
import com.ralnodex.railapps.view.TrainLiveStation;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

/**
 * The live station board's answer: each train it lists gets its expected arrival
 * (FilterEntry.expectedArrival), its delay in minutes (delayMinutes) and its status (status, the
 * codes of TrainLiveAdapter.statusText)
 * on the board's rows, and the list is redrawn. Another request may then be made.
 */
public final class LiveStationResultHandler implements Consumer<IndApiLiveStationResponse> {
    /**
     * Codes stored in entry.status; status gives 0 when no arrival time is known.
     */
    static final int EXPECTED = 2, EXPECTED_SHORTLY = 3, ARRIVED = 4, JUST_ARRIVED = 5, JUST_LEFT = 6, LEFT = 7;
    static final long MINUTE = 60_000L;

    public final TrainLiveStation activity;
    public final int kind;

    public LiveStationResultHandler(TrainLiveStation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(IndApiLiveStationResponse response) {
        // Cleared before any early return, so an empty or unusable answer still lets the next
        // request start.
        activity.requestInProgress = false;
        ScheduleFilter board = activity.stationFilter;
        if (response == null || response.getTrains() == null || board == null || board.items == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        for (IndApiTrainForLiveStation live : response.getTrains()) {
            // Every row whose train matches is updated, not only the first one.
            for (ScheduleFilter.FilterEntry entry : board.items) {
                if (entry.train == null || live.getNumber() == null || !live.getNumber().equals(entry.train.trainNo)) {
                    continue;
                }
                // Both times are set before the status, because status reads both of them.
                entry.expectedArrival = near(now, live.getExpectedArrival());
                entry.expectedDeparture = near(now, live.getExpectedDeparture());
                entry.delayMinutes = minutes(live.getDelayInArrival());
                entry.status = status(now, entry.expectedArrival, entry.expectedDeparture);
            }
        }
        LiveStationFilterFragment fragment = activity.liveStationFragment;
        // The fragment or its adapter may not exist yet; the rows are updated either way.
        if (fragment != null && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /** "HH:mm" as the time nearest to now (the board spans a few hours around midnight too). */
    static Calendar near(Calendar now, String time) {
        if (time == null || time.isEmpty()) return null;
        Calendar cal = TimeUtils.parseHourMinute(time);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // A time more than 12 hours away is taken to belong to the next or the previous day. If
        // parseHourMinute puts "00:10" on today's date while now is 23:50, diff is about -23h40m,
        // so a day is added and the time lands 20 minutes ahead.
        long diff = cal.getTimeInMillis() - now.getTimeInMillis();
        if (diff > 12 * 60 * MINUTE) cal.add(Calendar.DAY_OF_MONTH, -1);
        else if (diff < -12 * 60 * MINUTE) cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    /** A delay written "<n>M"; anything else counts as none. */
    static int minutes(String delay) {
        // "25M" and " 25 m " both give 25, and "-5M" gives -5; null, or text that leaves anything
        // other than an integer once the M is removed, gives 0.
        if (delay == null) return 0;
        String digits = delay.trim().toUpperCase().replace("M", "").trim();
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * More than 15 minutes before arrival gives EXPECTED, and up to 15 minutes gives
     * EXPECTED_SHORTLY. From arrival on, a known departure that has passed gives JUST_LEFT within
     * 2 minutes and LEFT after that; otherwise JUST_ARRIVED for 2 minutes, then ARRIVED. Example:
     * arrival 10:00, departure 10:05; now 10:01 gives JUST_ARRIVED, and 10:06 gives JUST_LEFT.
     */
    static int status(Calendar now, Calendar arrival, Calendar departure) {
        if (arrival == null) return 0;
        long toArrival = arrival.getTimeInMillis() - now.getTimeInMillis();
        if (toArrival > 15 * MINUTE) return EXPECTED;
        if (toArrival > 0) return EXPECTED_SHORTLY;
        if (departure != null && !now.before(departure)) {
            return now.getTimeInMillis() - departure.getTimeInMillis() <= 2 * MINUTE ? JUST_LEFT : LEFT;
        }
        return -toArrival <= 2 * MINUTE ? JUST_ARRIVED : ARRIVED;
    }
}
