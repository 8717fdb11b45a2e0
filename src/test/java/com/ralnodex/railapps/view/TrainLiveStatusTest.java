/*
 * Robolectric tests of the TrainLiveStatus screen and the helpers it draws with. Every activity
 * goes through start(), which records its controller so close() can destroy it and reset the state
 * the tests share: the server clock, the DatabaseHolder and TrainRepository singletons.
 * startPicked opens the screen with a train read from the repository, and await polls until
 * background loads have reached the main thread. rows lays the timeline out and reads each row
 * back as text with the train marker. The tests cover opening from a saved recent search, having
 * no network, switching the journey day through the date dialog, and the label, delay and
 * card-binding helpers.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rail.time.R;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.rail.common.RecentSearch;
import app.rail.common.TimeUtils;
import app.route.JourneyTimeline;
import app.route.StopEntry;
import app.train.LiveTrainStatusAdapter;
import database.DatabaseHolder;
import io.reactivex.schedulers.Schedulers;
import lib.RouteNode;
import model.Station;
import server.RailStandInServer;
import testutil.StandIn;
import train.data.TrainRepository;

/** Live train status: the train's stops from the bundled timetable with where the stand-in says it is. */
@RunWith(RobolectricTestRunner.class)
public class TrainLiveStatusTest {
    /**
     * Every controller built by start(), kept so close() can take each activity down after the
     * test, whether it passed or failed.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        // Pause, stop, destroy is the reverse of the lifecycle setup() ran, so each activity ends
        // as it would on a device.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        // The server from StandIn lives for the whole run, so a clock one test fixed would leak
        // into the next without this reset.
        StandIn.server().clock = Clock.systemDefaultZone();
        // Not every test opens the database, hence the null check; clearing the holder makes the
        // next test open a fresh one.
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.database.close();
            DatabaseHolder.instance = null;
        }
        // Cleared so the next getInstance call builds a new repository on the newly opened
        // database.
        TrainRepository.instance = null;
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs whatever
     * those steps posted to the main looper.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 passes of 50 ms, about 10 seconds; each pass idles the main looper so
        // results posted from background threads are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition is still false once the passes run out.
        assertTrue(done.getAsBoolean());
    }

    /** As the spot-search train field starts it: the train picked, as a parcelable. */
    private TrainLiveStatus startPicked(String number) throws InterruptedException {
        // Called only for its effect: the server is started or re-pointed before the activity
        // builds its API clients.
        StandIn.server();
        // Subscribed on the io scheduler and blocked on, so the query runs off the test's main
        // thread and the train is ready before the Intent is built.
        model.Train train = TrainRepository.getInstance(RuntimeEnvironment.getApplication()).trainSearchDao
                .getTrainByNumber(number).subscribeOn(Schedulers.io()).blockingGet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainLiveStatus.class).putExtra("Trainobj", train);
        TrainLiveStatus activity = start(TrainLiveStatus.class, intent);
        // Both conditions together mean the timetable rows are bound and the load has finished.
        await(() -> activity.adapter.getItemCount() > 0 && activity.progress.getVisibility() == View.GONE);
        return activity;
    }

    /** Each timeline row as shown: the station card's "CODE-Name" or the day label; "*" marks the train. */
    private static List<String> rows(TrainLiveStatus activity) {
        RecyclerView list = activity.findViewById(R.id.ls_list);
        // Exact sizes with a tall height make the RecyclerView lay out every row; getChildCount
        // only counts rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Day-label rows have no location icon, so findViewById can return null here.
            View icon = row.findViewById(R.id.trainlocation);
            String text = ((TextView) row.findViewById(R.id.textViewStationName)).getText().toString();
            rows.add(icon != null && icon.getVisibility() == View.VISIBLE ? "*" + text : text);
        }
        return rows;
    }

    /**
     * Today's date moved back by the given days and formatted like the day labels; a negative
     * value moves forward, so day(-1) is tomorrow.
     */
    private static String day(int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -back);
        return TimeUtils.dayDateFormat.format(calendar.getTime());
    }

    /**
     * Opens the screen the way a user does, from a recent search on MainActivity.
     */
    @Test
    public void recentSearchShowsTheStopsAndWhereTheStandInSaysTheTrainIs() throws InterruptedException {
        RailStandInServer server = StandIn.server();
        // 23:00 today: today's run (17:00 from Mumbai Central) has left Vadodara and not yet reached Ratlam
        ZoneId zone = ZoneId.systemDefault();
        // The clock is fixed at 23:00 today in the system zone, which sets where the server
        // reports the train.
        server.clock = Clock.fixed(LocalDate.now(zone).atTime(23, 0).atZone(zone).toInstant(), zone);
        Station from = new Station();
        from.code = "MMCT";
        from.name = "Mumbai Central";
        Station to = new Station();
        to.code = "KOTA";
        to.name = "Kota Junction";
        // Stored under preference key "item1" as Gson JSON before MainActivity starts, so the
        // saved search appears as the first entry in its list.
        String saved = new Gson().toJson(new RecentSearch("12951", "Mumbai Rajdhani Express", new RouteNode(from, to)));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("item1", saved).commit();
        MainActivity main = start(MainActivity.class, null);
        RecyclerView recent = main.findViewById(R.id.train_scroll);
        // measure(0, 0) is unspecified on both axes; together with the layout this creates the
        // first row as a child that can be clicked.
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 1000);
        recent.getChildAt(0).performClick();

        // Robolectric records the Intent rather than launching it, so the shadow hands it over and
        // it is started here.
        TrainLiveStatus activity = start(TrainLiveStatus.class, shadowOf(main).getNextStartedActivity());
        await(() -> activity.trainLocation != null && activity.progress.getVisibility() == View.GONE);
        assertEquals("12951 Mumbai Rajdhani Express", activity.getSupportActionBar().getTitle());
        // Two day labels split the six stops: MMCT, ST and BRC fall on day 1 and the rest on day
        // 2, and the marker sits on BRC as the 23:00 clock dictates.
        assertEquals(List.of("Day 1 " + day(0), "MMCT-Mumbai Central", "ST-Surat", "*BRC-Vadodara Junction",
                "Day 2 " + day(-1), "RTM-Ratlam Junction", "KOTA-Kota Junction", "NZM-Hazrat Nizamuddin"), rows(activity));
        // The destination comes from the saved search's route.
        assertTrue(((TextView) activity.findViewById(R.id.ls_dest)).getText().toString().startsWith("Your station: Kota Junction"));
    }

    /**
     * The timetable is local, so the stops should still appear with no connection.
     */
    @Test
    public void withoutNetworkTheStopsShowAndTheRefreshSaysSo() throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        TrainLiveStatus activity = startPicked("12951");
        // Eight rows: the six stops of 12951 plus two day labels.
        assertEquals(8, activity.adapter.getItemCount());
        activity.findViewById(R.id.ls_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No location was loaded, because the refresh found no network.
        assertNull(activity.trainLocation);
        assertEquals("No internet connection. Connect and refresh.", ((TextView) activity.findViewById(R.id.ls_status)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aJourneyDayShowsThatRun() throws InterruptedException {
        TrainLiveStatus activity = startPicked("12951");
        // Opens the date picker, which the activity adds under the tag "LiveDate".
        activity.findViewById(R.id.ls_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LiveDate");
        dialog.getDialog().findViewById(R.id.tmrw).performClick();
        // The location loaded at start belongs to another run, so the wait also checks the start
        // date, not just that a location exists.
        String started = TimeUtils.shiftDate(new Date(), -1);
        await(() -> activity.trainLocation != null && started.equals(activity.trainLocation.getStartDate())
                && activity.progress.getVisibility() == View.GONE);
        assertEquals("Journey from: Tomorrow", ((TextView) activity.findViewById(R.id.ls_date)).getText().toString());
        // That run has not left its origin yet, so the status names the origin and the marker sits
        // on MMCT.
        assertEquals("Yet to start Mumbai Central", ((TextView) activity.findViewById(R.id.ls_status)).getText().toString());
        List<String> rows = rows(activity);
        assertEquals("Day 1 " + day(-1), rows.get(0));
        assertEquals("*MMCT-Mumbai Central", rows.get(1));
    }

    /**
     * Unit checks of TimeUtils and adapter helpers, with no activity.
     */
    @Test
    public void timesShowOnA24HourClockAndDelaysOverTenMinutesAreLate() {
        List<StopEntry> stops = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StopEntry stop = new StopEntry();
            stop.dayOffset = 0;
            stop.distance = "0";
            stops.add(stop);
        }
        // Three stops on day 0 at distance "0", reloaded so the timeline can be passed to
        // getStationLabel.
        JourneyTimeline timeline = new JourneyTimeline(stops);
        timeline.reload();
        // 12-hour times become 24-hour ones: "12:25AM" gives "00:25" and "07:47PM" gives "19:47".
        assertEquals("00:25", TimeUtils.getStationLabel(null, "12:25AM", 2, timeline, 3));
        assertEquals("09:05", TimeUtils.getStationLabel(null, "09:05AM", 2, timeline, 1));
        assertEquals("19:47", TimeUtils.getStationLabel(null, "07:47PM", 2, timeline, 3));
        // With a context and index 1, the label is "Start" rather than the time.
        assertEquals("Start", TimeUtils.getStationLabel(RuntimeEnvironment.getApplication(), "05:00PM", 1, timeline, 1));
        LiveTrainStatusAdapter adapter = new LiveTrainStatusAdapter(null, RuntimeEnvironment.getApplication(), null);
        // The limit is strict: "11M" counts as late, while exactly "10M" does not.
        assertTrue(adapter.isDelayOverTenMinutes("11M"));
        assertFalse(adapter.isDelayOverTenMinutes("10M"));
        assertFalse(adapter.isDelayOverTenMinutes("")); // the origin's arrival has no delay
        assertFalse(adapter.isDelayOverTenMinutes(null));

        adapter.timeline = timeline;
        // The card is inflated from livetraincard with no parent.
        LiveTrainStatusAdapter.TrainCardViewHolder card = new LiveTrainStatusAdapter.TrainCardViewHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.livetraincard, null));
        StopEntry stop = stops.get(1);
        stop.time = "04:15";
        stop.haltMinutes = 10;
        stop.platform = "3";
        adapter.bindStationInfo(card, stop, 2, false);
        // A second bind on the same holder, as a recycled card would get; the platform text left
        // by the first bind must be cleared.
        stop.platform = null; // the card reused for a stop with no platform
        adapter.bindStationInfo(card, stop, 2, false);
        assertEquals("", card.platform.getText().toString());
    }
}
