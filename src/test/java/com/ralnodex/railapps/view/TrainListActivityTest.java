/*
 * Tests the screen that lists trains between two stations against the bundled timetable. It covers
 * the path from the home screen's station fields, the dialog shown when no train runs, the class
 * and date filters, the per-stop running-day rule in TrainListAdapter, and the fare computation in
 * TrainFareLoader. Activities are built with Robolectric, and their RecyclerView is measured and
 * laid out by hand so rows exist to read. Waits poll the main looper because the data arrives from
 * background work. Expected rows are full strings built from six row fields, so a format change in
 * any field changes them; close() removes AppEvents observers and closes the shared database so
 * each test opens its own.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.rail.ui.SpotSearchFragment;
import app.rail.ui.TrainFareLoader;
import app.route.GridRecord;
import app.route.JourneyLists;
import app.route.StopEntry;
import app.train.TrainListAdapter;
import database.DatabaseHolder;
import events.AppEvents;
import io.reactivex.schedulers.Schedulers;
import lib.RouteNode;
import model.Station;
import model.Train;
import model.TrainClassInfo;
import train.data.TrainRepository;

/** Trains between two stations (TrainListActivity) on the bundled timetable. */
@RunWith(RobolectricTestRunner.class)
public class TrainListActivityTest {

    @After
    public void close() {
        // Observers registered by earlier activities would otherwise stay on the shared instance
        // and receive later tests' events.
        AppEvents.INSTANCE.deleteObservers();
        // Returns early when no step of the test opened the database.
        if (DatabaseHolder.instance == null) return;
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 200 polls at 50 ms each give about 10 s.
        waitUntil(done, 200);
    }

    private static void waitUntil(BooleanSupplier done, int polls) throws InterruptedException {
        // Stops at the first true result or after polls rounds; it never fails by itself, so a
        // timeout shows up as a mismatch in the assertion that follows.
        for (int i = 0; i < polls && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Types the text a key at a time into a station field and picks the station from its drop-down. */
    private static void pick(mAutocompleteTV field, String text, String code) throws InterruptedException {
        // True only once the first suggestion is the wanted station, matched by code, not merely
        // once any suggestion exists.
        BooleanSupplier listed = () -> field.getAdapter().getCount() > 0
                && code.equals(((Station) field.getAdapter().getItem(0)).code);
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            // Each shorter prefix waits at most 6 polls (about 0.3 s) so filtering can run per
            // key; only the full text waits up to 200 polls for the match, e.g. "Bhopal" waits
            // briefly five times and then up to 10 s.
            waitUntil(listed, i < text.length() ? 6 : 200);
        }
        field.showDropDown();
        // The drop-down list is read by reflection from the field's mPopup, and row 0 is clicked
        // through performItemClick as a tap would.
        ListView dropDown = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        dropDown.performItemClick(dropDown.getAdapter().getView(0, null, dropDown), 0, 0);
    }

    private static Station station(String code) {
        // Blocks on the io scheduler for the stations with that code and takes the first; get(0)
        // throws if none exists.
        return TrainRepository.getInstance(RuntimeEnvironment.getApplication()).stationDao
                .findByCodes(Arrays.asList(code), 1).subscribeOn(Schedulers.io()).blockingGet().get(0);
    }

    /** The screen as the spot-search tab starts it for two stations. */
    private static TrainListActivity open(String from, String to) {
        Bundle extras = new Bundle();
        extras.putParcelable("Stationsrcobj", station(from));
        extras.putParcelable("Stationdestobj", station(to));
        // setup() takes the activity to resumed, but the trains load afterwards, so callers wait
        // for rows before reading them.
        return Robolectric.buildActivity(TrainListActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each train row as "number class fare departure arrival journey-time". */
    private static List<String> trainRows(TrainListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // Measuring and laying out at a fixed 1000 x 5000 px makes the list bind its rows; only
        // rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a display_number view are skipped.
            if (row.findViewById(R.id.display_number) != null) {
                rows.add(String.join(" ", text(row, R.id.display_number), text(row, R.id.fare_class), text(row, R.id.fare),
                        text(row, R.id.departureTime), text(row, R.id.arrival_time), text(row, R.id.journey_time)));
            }
        }
        return rows;
    }

    private static List<String> shown(TrainListActivity activity, List<String> expected) throws InterruptedException {
        // Polls until the rows equal the expected list, then reads them once more so that on a
        // timeout the assertion shows the rows actually displayed.
        waitUntil(() -> trainRows(activity).equals(expected));
        return trainRows(activity);
    }

    @Test
    public void stationsTypedOnTheHomeScreenListTheirTrainsWithTimesAndFares() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SpotSearchFragment search = null;
        // Keeps the last SpotSearchFragment among the home screen's fragments; the test expects
        // one to be present.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpotSearchFragment) search = (SpotSearchFragment) fragment;
        }
        pick(search.sourceField, "Bhopal", "BPL");
        pick(search.destField, "New Delhi", "NDLS");
        home.findViewById(R.id.findTrainsFl).performClick();
        // The click only records the intent; the list activity is built from it, as the system
        // would start it.
        Intent started = shadowOf(home).getNextStartedActivity();
        TrainListActivity activity = Robolectric.buildActivity(TrainListActivity.class, started).setup().get();

        // 702 km from Bhopal on each train: the fare slab 501-750 km, plus the class charges.
        List<String> expected = Arrays.asList(
                "12001 CC 1184 15:15 23:25 8h 10m",    // Shatabdi chair car: (1088 + 40) + 5 % tax
                "12627 GN 225 23:40 10:55 11h 15m",    // general class: the base fare, no charges
                "12621 GN 225 21:05 07:00 9h 55m");    // departure is the arrival plus the halt
        assertEquals(expected, shown(activity, expected));
        assertEquals("Bhopal Junction", ((TextView) activity.findViewById(R.id.sourcestnID)).getText().toString());
    }

    @Test
    public void withoutATrainTheDialogSaysSoAndClosesTheScreen() throws InterruptedException {
        TrainListActivity activity = open("PUNE", "HWH");
        // The dialog only appears once the search finds no trains, so it is awaited rather than
        // read at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.no_train_available), title.getText().toString());
        // Pressing the negative button must finish the activity, which the idle lets happen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClassFilterShowsThatClassWhereATrainHasIt() throws InterruptedException {
        TrainListActivity activity = open("BPL", "NDLS");
        // The three rows are awaited first so that the class filter applies to a loaded list.
        waitUntil(() -> trainRows(activity).size() == 3);
        activity.findViewById(R.id.ClassClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);

        assertEquals("SL: Sleeper", ((TextView) activity.findViewById(R.id.classinput)).getText().toString());
        // Sleeper on the superfast trains: 390 + 20 reservation + 30 superfast; none on the Shatabdi.
        List<String> expected = Arrays.asList(
                "12001 CC 1184 15:15 23:25 8h 10m",
                "12627 SL 440 23:40 10:55 11h 15m",
                "12621 SL 440 21:05 07:00 9h 55m");
        assertEquals(expected, shown(activity, expected));
    }

    @Test
    public void thePickedDateShowsTheTrainsRunningThatDay() throws InterruptedException {
        // Kota to Delhi, with Delhi's other station Hazrat Nizamuddin: the Jan Shatabdi (not on
        // Saturdays) and the Rajdhani, which leaves Mumbai daily the day before.
        TrainListActivity activity = open("KOTA", "DLI");
        List<String> both = Arrays.asList("12059 CC 869 05:50 14:30 8h 40m", "12951 3A 961 04:25 08:32 4h 07m");
        assertEquals(both, shown(activity, both));

        // A Saturday on today's day of the month, so that the label is the date itself.
        Calendar saturday = Calendar.getInstance();
        // Keeps today's day of month and steps forward one day at a time until a date is both a
        // Saturday and that day of month; from day 31 this must skip every month without a 31st,
        // so it can run several months ahead.
        int day = saturday.get(Calendar.DAY_OF_MONTH);
        do {
            saturday.add(Calendar.DATE, 1);
        } while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY || saturday.get(Calendar.DAY_OF_MONTH) != day);
        activity.findViewById(R.id.DateClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.b4).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in both Calendar and updateDate, so the value passes straight
        // through.
        picker.updateDate(saturday.get(Calendar.YEAR), saturday.get(Calendar.MONTH), day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) activity.findViewById(R.id.dateinput)).getText().toString().startsWith(day + " "));
        // On the Saturday only the second train remains, so the Jan Shatabdi is filtered out by
        // its running days.
        assertEquals(Arrays.asList(both.get(1)), trainRows(activity));

        // tomorrow's day of the month a month on is not tomorrow
        Calendar later = Calendar.getInstance();
        // Day first, then month: from day 30 of a 31-day month, adding a day gives 31, and a month
        // later in a 30-day month Calendar clamps it to 30, which is not tomorrow's day.
        later.add(Calendar.DATE, 1);
        later.add(Calendar.MONTH, 1);
        activity.findViewById(R.id.DateClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.b4).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the start of the label is checked: it must begin with the chosen day of month and a
        // space.
        assertTrue(((TextView) activity.findViewById(R.id.dateinput)).getText().toString().startsWith(later.get(Calendar.DAY_OF_MONTH) + " "));
    }

    @Test
    public void aTrainRunsAtAStopOnItsStartingDaysShiftedByTheStopsDayOffset() {
        Train train = new Train();
        // The train leaves its origin only on Saturdays.
        train.runsSunday = train.runsMonday = train.runsTuesday = train.runsWednesday = false;
        train.runsThursday = train.runsFriday = false;
        train.runsSaturday = true;
        StopEntry stop = new StopEntry();
        stop.code = "KOTA";
        // Reached one day after leaving the origin, so at this stop it runs on Sundays.
        stop.dayOffset = 1;
        train.stops = Arrays.asList(stop);
        train.route = new RouteNode(station("KOTA"), station("NZM"));
        // The adapter is built with a null list; its rows come only from the timetable set below.
        TrainListAdapter adapter = new TrainListAdapter(RuntimeEnvironment.getApplication(), null, false);
        adapter.timetable = new JourneyLists();
        adapter.timetable.groups.add(Arrays.asList(train));

        adapter.selectedDate = new Date(130, 0, 6);   // Sunday 6 January 2030: it left on Saturday
        // rebuildRows() has to run after each change of selectedDate; getItemCount() reflects only
        // rows built then.
        adapter.rebuildRows();
        assertEquals(1, adapter.getItemCount());
        adapter.selectedDate = new Date(130, 0, 5);   // the Saturday
        adapter.rebuildRows();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void aFareIsTheDistanceSlabsBaseFarePlusTheClassCharges() throws Exception {
        TrainListActivity activity = open("BPL", "NDLS");
        // fareCharges fills in the background after the activity opens, and the loader below reads
        // it.
        waitUntil(() -> !activity.fareCharges.isEmpty());
        // The first row holds fare-column keys and the second the class codes, matched by
        // position; EC is the class the expected result gives no fare.
        GridRecord grid = new GridRecord(new TrainClassInfo(),
                new String[][] {{"type3_CC", "type3_SL", "type7_EC"}, {"CC", "SL", "EC"}});
        grid.flagged = true;   // a superfast train
        List<Float[]> fares = new ArrayList<>();
        // apply() yields trains; each emitted train's travelClassFares is collected, and the wait
        // below covers an emission from background work.
        new TrainFareLoader(activity, 702f, new Train()).apply(grid).subscribe(train -> fares.add(train.travelClassFares));
        // CC works out as 825 + 40 + 45 = 910, and 910 × 1.05 = 955.5; SL is 390 + 20 + 30 = 440.
        waitUntil(() -> !fares.isEmpty());
        // 702 km: slab 501-750. CC: (825 + 40 + 45) + 5 % tax; SL: 390 + 20 + 30, no tax; a class
        // without a fare column keeps 9999 and no charge.
        assertArrayEquals(new Float[] {955.5f, 440f, 9999f}, fares.get(0));
    }
}
