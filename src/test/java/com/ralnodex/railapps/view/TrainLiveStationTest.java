/*
 * Tests the live station board for BPL: which trains it lists in passing-by mode, the tab and
 * destination filters, the time slot and ad rows it builds around now, and the start date passed
 * when a row is opened. It also covers how the board uses and recovers from the live station
 * service. Each test opens TrainLiveStation through start(), which waits until the fragment's
 * adapter has items. board() first stores the passingbytype preference with commit(), so it is
 * written before the activity reads it. Rows are read by laying the RecyclerView out at a fixed
 * size and pulling the texts from each row, and close() expects controller to be set and the
 * database open.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnodex.railapps.network.indapi.IndApiApiClient;
import com.ralnodex.railapps.network.indapi.IndApiApiService;
import com.ralnodex.railapps.network.indapi.model.IndApiTrainForLiveStation;
import com.rail.time.R;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.rail.common.TimeUtils;
import app.route.ScheduleFilter;
import app.route.StopEntry;
import app.train.StationAutoCompleteAdapter;
import database.DatabaseHolder;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import model.TrainType;
import model.Station;
import model.Train;
import server.RailStandInServer;
import testutil.StandIn;
import train.data.TrainRepository;

/** The live station board of Bhopal Junction (BPL) on the bundled timetable. */
@RunWith(RobolectricTestRunner.class)
public class TrainLiveStationTest {
    /** The trains through BPL: of the types type1/type2 (middle tab), the others (right tab), those going on to JHS. */
    private static final List<String> ORDINARY = Arrays.asList("51827", "11464");
    private static final List<String> MAIL_EXPRESS = Arrays.asList("12187", "12002", "12001", "12621", "12627");
    /**
     * The destination test only checks that its result lies within this list and is shorter than
     * the full board.
     */
    private static final List<String> TO_JHANSI = Arrays.asList("12187", "12001", "12621", "12627");

    /**
     * Set by start() or directly by a test; close() destroys it.
     */
    private ActivityController<TrainLiveStation> controller;
    /**
     * Set only by the spot-search test; close() skips it when null.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        controller.pause().stop().destroy();
        if (main != null) {
            main.pause().stop().destroy();
        }
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    /**
     * Polls up to 200 times at 50 ms, then idles once more so that work posted just as the
     * condition turned true also runs; it never fails on a timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the station code into a station field, a first letter and then the whole, and picks the suggestion. */
    private static void pick(mAutocompleteTV field, String code) throws InterruptedException {
        StationAutoCompleteAdapter adapter = (StationAutoCompleteAdapter) field.getAdapter();
        // One letter first, then a wait for allStations to fill, so the full code is typed only
        // when the adapter has a list to filter.
        field.setText(code.substring(0, 1));
        waitFor(() -> adapter.allStations != null && !adapter.allStations.isEmpty());
        field.setText(code);
        waitFor(() -> adapter.getCount() > 0);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting row 0 and calling performCompletion applies the first suggestion as a tap
        // would.
        field.setListSelection(0);
        field.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TrainLiveStation start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(TrainLiveStation.class, intent).setup();
        TrainLiveStation live = controller.get();
        // Waits until the fragment's adapter has rows; if it stays empty, the wait gives up after
        // about 10 s and the activity is returned anyway.
        waitFor(() -> live.liveStationFragment.adapter.getItemCount() > 0);
        return live;
    }

    /** The board of BPL in the passing-by mode given, opened with the extra the spot search passes. */
    private TrainLiveStation board(int passingByType) throws InterruptedException {
        StandIn.server();
        // commit() writes synchronously, so the mode is stored before the activity reads it in
        // setup().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("passingbytype", passingByType).commit();
        Station bpl = TrainRepository.getInstance(RuntimeEnvironment.getApplication()).stationDao
                .searchByCode("BPL", 1).subscribeOn(Schedulers.io()).blockingGet().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainLiveStation.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("liveStnObject", (android.os.Parcelable) bpl);
        return start(intent);
    }

    /** The train rows the list shows: number, time at the station, expected time, delay and status texts. */
    private static List<String[]> rows(TrainLiveStation live) {
        RecyclerView list = live.findViewById(R.id.livestn_list);
        // A fixed 1000 x 20000 px layout makes the list bind its rows; only rows that fit that
        // height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.display_number);
            if (number != null) {
                TextView status = row.findViewById(R.id.status);
                rows.add(new String[] {number.getText().toString(), text(row, R.id.departureTime),
                        text(row, R.id.arrival_time), text(row, R.id.fare),
                        status != null && status.getVisibility() == View.VISIBLE ? status.getText().toString() : ""});
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // An empty string stands for a view the row does not have, so rows of other layouts still
        // read.
        return view == null ? "" : view.getText().toString();
    }

    private static List<String> trains(TrainLiveStation live) {
        List<String> numbers = new ArrayList<>();
        for (String[] row : rows(live)) {
            numbers.add(row[0]);
        }
        return numbers;
    }

    private static List<String> click(TrainLiveStation live, View tab) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return trains(live);
    }

    @Test
    public void aStationTypedIntoTheSpotSearchShowsItsTrainsAndTheSwitchShowsTheBoard() throws InterruptedException {
        StandIn.server();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Types BPL into the main screen's live-station field and picks the suggestion before
        // searching.
        pick(main.get().findViewById(R.id.autocompleteLiveStation), "BPL");
        main.get().findViewById(R.id.live_station_search_btn).performClick();
        TrainLiveStation live = start(shadowOf(main.get()).getNextStartedActivity());

        // first opened in the saved passing-by mode (none saved: all days): every train through the station
        assertEquals(TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS, live.passingByMode);
        List<String> all = Arrays.asList("51827", "12187", "12002", "12001", "11464", "12621", "12627");
        assertEquals(all, trains(live));

        // the switch off: the board of the trains in the time slot around now, 7 trains giving 2 h before, 12 h after
        live.liveStationFragment.passingBySwitch.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the switch off must also store mode 0 in the preferences.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(live).getInt("passingbytype", -1));
        assertEquals(120, live.stationFilter.minutesBefore);
        assertEquals(12, live.stationFilter.hoursAfter);
        List<String> board = trains(live);
        assertFalse(board.isEmpty());
        // Only containment is checked, as which trains fall in the slot depends on the wall clock.
        assertTrue(all.containsAll(board));
    }

    @Test
    public void theOrdinaryTabShowsTheType1AndType2Trains() throws InterruptedException {
        TrainLiveStation live = board(0);
        List<String> shown = click(live, live.liveStationFragment.middleTab);
        assertFalse(shown.isEmpty());
        assertTrue(ORDINARY.containsAll(shown));
    }

    @Test
    public void theMailExpressTabShowsTheOtherTrains() throws InterruptedException {
        TrainLiveStation live = board(0);
        List<String> shown = click(live, live.liveStationFragment.rightTab);
        assertFalse(shown.isEmpty());
        assertTrue(MAIL_EXPRESS.containsAll(shown));
    }

    @Test
    public void theAllTabShowsBothGroupsAgain() throws InterruptedException {
        TrainLiveStation live = board(0);
        List<String> all = trains(live);
        List<String> both = click(live, live.liveStationFragment.middleTab);
        // click() builds a fresh list each time, so adding the right tab's trains to it leaves the
        // board untouched.
        both.addAll(click(live, live.liveStationFragment.rightTab));
        // The left tab must restore the full board in its original order.
        assertEquals(all, click(live, live.liveStationFragment.leftTab));
        assertEquals(all.size(), both.size());
        // Together the two group tabs cover as many trains as the full board, and none outside it.
        assertTrue(all.containsAll(both));
    }

    @Test
    public void aDestinationKeepsTheTrainsGoingOnToItAndClearingShowsAllAgain() throws InterruptedException {
        TrainLiveStation live = board(0);
        List<String> all = trains(live);
        // Picking JHS in the destination field filters the board to trains that go on there.
        pick(live.findViewById(R.id.live_autocomplete_to), "JHS");
        List<String> toJhansi = trains(live);
        assertFalse(toJhansi.isEmpty());
        assertTrue(toJhansi.size() < all.size());
        assertTrue(TO_JHANSI.containsAll(toJhansi));
        live.findViewById(R.id.to_station_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the destination brings back the full board in the same order.
        assertEquals(all, trains(live));
    }

    @Test
    public void theBoardShowsTheExpectedTimesOfTheLiveStationService() throws InterruptedException {
        TrainLiveStation live = board(0);
        RailStandInServer server = StandIn.server();
        // The first live request is awaited so that it completes before the server's clock
        // changes.
        waitFor(() -> !live.requestInProgress);
        // the service's clock half an hour before the first train on the board is due, then a second load
        ScheduleFilter before = live.stationFilter;
        ScheduleFilter.FilterEntry first = before.getSelected(0);
        String number = first.train.trainNo;
        // Half an hour before the first selected entry's time, so that train is still due by the
        // service's clock.
        server.clock = Clock.fixed(Instant.ofEpochMilli(first.time.getTimeInMillis() - 30 * 60_000L), ZoneId.systemDefault());
        try {
            pick(live.findViewById(R.id.stationTxt), "BPL");
            // Re-picking BPL reloads the board; a new stationFilter instance and no request in
            // progress mark the reload as done.
            waitFor(() -> live.stationFilter != before && !live.requestInProgress);
            IndApiTrainForLiveStation expected = null;
            IndApiApiService service = IndApiApiClient.getClient(live).create(IndApiApiService.class);
            // Asks the service directly with the same station and "4" argument used with
            // fetchLiveStation below, keeping the last train whose number matches.
            for (IndApiTrainForLiveStation train : service.getLiveStation("YOUR_API_KEY", "BPL", "4").blockingGet().getTrains()) {
                if (train.getNumber().equals(number)) {
                    expected = train;
                }
            }
            String[] row = rows(live).get(0);
            assertEquals(number, row[0]);   // the same board: its first train
            assertEquals(expected.getExpectedArrival(), row[2]);
            // The delay comes as minutes with an M suffix: "5M" gives 5, so the fare column must
            // read the delayed text, 5 and the minutes text, while 0 expects it empty.
            int delay = Integer.parseInt(expected.getDelayInArrival().replace("M", ""));
            assertEquals(delay == 0 ? "" : live.getString(R.string.delayed) + delay + live.getString(R.string.minutes), row[3]);
            assertFalse(row[4].isEmpty());
        } finally {
            // Reset in finally so that a failing assertion cannot leave the server's clock fixed
            // for later tests.
            server.clock = Clock.systemDefaultZone();
        }
    }

    @Test
    public void aBusierStationGetsAShorterSlotAndAnAdRowAfterTheFourthAndEverySeventhTrain() throws InterruptedException {
        TrainLiveStation live = board(0);
        Train due = live.allTrains.get(0);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        for (StopEntry stop : due.stops) {
            // Every stop is set to five minutes from now on day 0, so the train falls inside any
            // slot around now; Locale.UK keeps the formatted digits ASCII.
            stop.time = String.format(Locale.UK, "%02d:%02d", soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
            stop.dayOffset = 0;
        }
        live.allTrains = new ArrayList<>();
        // The same train is added 201 times to make the station look busy.
        for (int i = 0; i < 201; i++) {
            live.allTrains.add(due);
        }
        live.showTrainList();
        // With 201 trains the slot shrinks to 15 minutes before and 1 hour after.
        assertEquals(15, live.stationFilter.minutesBefore);
        assertEquals(1, live.stationFilter.hoursAfter);
        List<ScheduleFilter.FilterEntry> rows = live.stationFilter.selected;
        // One row per train, one further row, and an ad row after the fourth train and after each
        // seventh train that follows: (201 - 4) / 7 = 28, so 201 + 1 + 28 = 230 rows.
        assertEquals(201 + 1 + (201 - 4) / 7, rows.size());
        assertEquals(3, rows.get(4).kind);
        // Positions 4 and 12 are eight apart: an ad row followed by seven train rows.
        assertEquals(3, rows.get(12).kind);
    }

    @Test
    public void aRowBeforeTheSlotsStartOpensTheRunOfTheDayAfterAndARowInTheSlotTodaysRun() throws InterruptedException {
        TrainLiveStation live = board(0);
        ScheduleFilter slot = live.liveStationFragment.adapter.noPassingData;
        // Called only for its layout, so that getChildAt(0) below returns a bound row.
        rows(live);
        View row = ((RecyclerView) live.findViewById(R.id.livestn_list)).getChildAt(0);
        ScheduleFilter.FilterEntry entry = (ScheduleFilter.FilterEntry) row.getTag();
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // a clock time half an hour before the slot's start: the slot crosses midnight, the row is the day after's
        entry.time = (Calendar) now.clone();
        // Moves the entry minutesBefore + 30 minutes before now, e.g. 150 minutes back when the
        // slot starts 120 minutes before, which is earlier than the slot's start.
        entry.time.add(Calendar.MINUTE, -slot.minutesBefore - 30);
        row.performClick();
        // Such a row must open the run dated tomorrow, shifted by the entry's day offset.
        assertEquals(TimeUtils.shiftDate(tomorrow.getTime(), entry.dayOffset),
                shadowOf(live).getNextStartedActivity().getStringExtra("start_date"));
        // Inside the slot, today's date is shifted the same way.
        entry.time = now;
        row.performClick();
        assertEquals(TimeUtils.shiftDate(now.getTime(), entry.dayOffset),
                shadowOf(live).getNextStartedActivity().getStringExtra("start_date"));
    }

    @Test
    public void openedWithoutAStationTheBoardWaitsForOneAndDeletingKeepsTheClearButtons() throws InterruptedException {
        StandIn.server();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("passingbytype", 0).commit();
        controller = Robolectric.buildActivity(TrainLiveStation.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainLiveStation.class)).setup();
        TrainLiveStation live = controller.get();
        mAutocompleteTV from = live.findViewById(R.id.stationTxt);
        pick(from, "BPL");
        waitFor(() -> live.liveStationFragment.adapter.getItemCount() > 0);
        assertFalse(trains(live).isEmpty());
        // Deleting one character from each field must keep its clear button visible; the
        // destination field is left holding "J".
        from.getText().delete(0, 1);
        assertEquals(View.VISIBLE, live.fromClearButton.getVisibility());
        mAutocompleteTV to = live.findViewById(R.id.live_autocomplete_to);
        to.setText("JH");
        to.getText().delete(1, 2);
        assertEquals(View.VISIBLE, live.toClearButton.getVisibility());
    }

    @Test
    public void aTrainTypeWithoutAFinalTypeIsStillAPassingTrain() throws InterruptedException {
        TrainLiveStation live = board(2);
        // Every train type loses its finalType before the list is rebuilt.
        for (TrainType route : live.trainTypes) {
            route.finalType = null;
        }
        live.showTrainList();
        assertEquals(1 + 7 + 1, live.passingFilter.visibleStops.size()); // day header, the trains, footer
    }

    @Test
    public void aFailedLiveRequestLetsTheNextOneRun() throws InterruptedException {
        TrainLiveStation live = board(0);
        waitFor(() -> !live.requestInProgress);
        // A dynamic proxy that answers every service call with a Maybe failing with an
        // IOException.
        IndApiApiService down = (IndApiApiService) Proxy.newProxyInstance(IndApiApiService.class.getClassLoader(),
                new Class<?>[] {IndApiApiService.class}, (proxy, method, args) -> Maybe.error(new IOException("down")));
        // true means the request was started; after the error the flag must drop again, which the
        // second call returning true confirms.
        assertTrue(live.fetchLiveStation(down, "BPL", "4"));
        waitFor(() -> !live.requestInProgress);
        assertTrue(live.fetchLiveStation(live.indApiService, "BPL", "4"));
    }
}
