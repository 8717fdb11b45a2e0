/*
 * Types into the station and train fields of SpotSearchFragment and SeatAvailFragment the way a
 * user does. It checks the drop-downs and the labels written after a pick, the swap and clear
 * buttons, and choices kept across recreation and restart. It also covers the seat date picker and
 * the screens the search buttons start. start() builds MainActivity with window focus and returns
 * its searchFragment, and pick() types one key at a time, waits for the drop-down and completes
 * with its first row. Suggestions arrive off the main thread, so waitFor polls the looper with
 * sleeps and then asserts. Class setup calls StandIn.server() once and marks windows visible, and
 * close() resets the database and repository statics after every test.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rail.time.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.rail.ui.SeatAvailFragment;
import app.rail.ui.SpotSearchFragment;
import database.DatabaseHolder;
import model.Station;
import model.Train;
import train.data.TrainRepository;

/** The station and train fields of the search and seat tabs, typed into as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SearchFieldsTest {
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void visibleWindows() {
        // Runs once, before any test in the class.
        testutil.StandIn.server();
        // drop-downs only open in a window that is shown
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void restore() {
        // Cleared after the class, so other test classes run without the visible-window setting.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    private SpotSearchFragment start() {
        // The window is also given focus, as a shown window on a device would have it, before the
        // looper is drained.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().searchFragment;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps; unlike a bare loop, a condition still false
        // after about 10 seconds fails the test at the assert below.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Types the text key by key, waits for the drop-down and picks its first row; returns that row. */
    private static Object pick(mAutocompleteTV field, String text) throws InterruptedException {
        // Focus comes first, so the field reacts to the typed text as it would to a user's keys.
        field.requestFocus();
        for (char c : text.toCharArray()) {
            // One character per append, with an idle after each, so each keystroke's filtering
            // runs in turn.
            field.append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(field::isPopupShowing);
        // The first row is read before completing, so the caller gets the object that row held.
        Object first = field.getAdapter().getItem(0);
        // Selecting row 0 and completing applies it as a tap would, which runs the field's
        // item-click handling and records the choice.
        field.setListSelection(0);
        field.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stationFieldsListMatchingStationsFromTheFirstKeystroke() throws InterruptedException {
        SpotSearchFragment spot = start();
        spot.destField.requestFocus();
        spot.destField.append("M");
        // A single keystroke already has to open the drop-down.
        waitFor(spot.destField::isPopupShowing);
        assertEquals(3, spot.destField.getAdapter().getCount()); // MGR Chennai Central, Mumbai CSMT, Mumbai Central
        // These keys continue the earlier "M", so the text becomes "Mumbai Ce" and the first row
        // is Mumbai Central.
        pick(spot.destField, "umbai Ce");
        // The label is a space, the code, two spaces, then the name.
        assertEquals(" MMCT  Mumbai Central", spot.destField.getText().toString());
        assertEquals("MMCT", spot.destChoice.code);

        ViewPager pager = controller.get().findViewById(R.id.vpager);
        // Position 2 is the seat tab; the same pick helper works on its from field.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SeatAvailFragment seat = (SeatAvailFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals("HWH", ((Station) pick(seat.fromStation, "HWH")).code);
        assertEquals(" HWH  Howrah Junction", seat.fromStation.getText().toString());
        assertEquals("HWH", seat.srcStation.code);
        seat.fromStation.getText().delete(0, 1); // a deletion that leaves text keeps the clear button
        assertEquals(View.VISIBLE, seat.fromClearButton.getVisibility());
    }

    @Test
    public void seatDatePickedAMonthOnShowsItsWeekdayNotTomorrow() {
        start();
        ViewPager pager = controller.get().findViewById(R.id.vpager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SeatAvailFragment seat = (SeatAvailFragment) pager.getAdapter().instantiateItem(pager, 2);
        seat.getView().findViewById(R.id.seat_search_date_row).performClick();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 1);
        later.add(Calendar.MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month counted from 0, which is also how Calendar.MONTH counts, so the
        // values pass straight through.
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "EEEE" gives the full weekday name in the default locale, the form seat.weekday is
        // expected to hold.
        assertEquals(new SimpleDateFormat("EEEE").format(later.getTime()), seat.weekday);
    }

    @Test
    public void stationLabelIsCodeAndNameWithTheCodeHighlighted() {
        SpotSearchFragment spot = start();
        Station station = new Station();
        station.code = "KYN";
        station.name = "Kalyan Junction";
        // showStationSuggestion is called directly, so the label is written without any drop-down.
        spot.showStationSuggestion(spot.liveStationField, station);
        Spanned label = (Spanned) spot.liveStationField.getText();
        assertEquals(" KYN  Kalyan Junction", label.toString());
        BackgroundColorSpan span = label.getSpans(0, label.length(), BackgroundColorSpan.class)[0];
        // For " KYN  Kalyan Junction" the highlight covers indexes 0 to 5: the leading space, the
        // three-letter code and the space after it.
        assertEquals(0, label.getSpanStart(span));
        assertEquals(5, label.getSpanEnd(span));
        // The unsigned shift by 24 leaves only the alpha byte of the colour.
        assertEquals(0xFF, span.getBackgroundColor() >>> 24); // opaque, not the unset attribute's 0
    }

    @Test
    public void trainFieldPicksATrain() throws InterruptedException {
        SpotSearchFragment spot = start();
        Train picked = (Train) pick(spot.trainField, "1"); // listed when the first keystroke's trains arrive
        assertEquals("12951", picked.trainNo);
        // The field's choice must be the same train the first drop-down row held.
        assertEquals(picked, spot.trainChoice);
        assertEquals(" 12951  Mumbai Rajdhani Express", spot.trainField.getText().toString());
    }

    @Test
    public void swapAnimatesAndExchangesTheStationsAndClearingDropsAChoice() throws InterruptedException {
        SpotSearchFragment spot = start();
        pick(spot.sourceField, "New");
        pick(spot.destField, "Pun");
        spot.getView().findViewById(R.id.swapIcon).performClick();
        // The animation is checked straight after the click, while it is still attached to the
        // icon.
        assertNotNull(spot.getView().findViewById(R.id.swapIcon).getAnimation());
        // After the swap, source holds Pune's choice and the destination field shows New Delhi's
        // label.
        assertEquals("PUNE", spot.sourceChoice.code);
        assertEquals(" NDLS  New Delhi", spot.destField.getText().toString());
        assertEquals(View.VISIBLE, spot.sourceClearButton.getVisibility());
        spot.sourceField.getText().delete(0, 1); // editing drops the choice, the clear button stays
        assertNull(spot.sourceChoice);
        assertEquals(View.VISIBLE, spot.sourceClearButton.getVisibility());
        // The clear button empties the field, leaves no choice and hides itself, while the other
        // field's choice stays.
        click(R.id.clear_text__button_from);
        assertEquals("", spot.sourceField.getText().toString());
        assertNull(spot.sourceChoice);
        assertEquals(View.GONE, spot.sourceClearButton.getVisibility());
        assertEquals("NDLS", spot.destChoice.code);
    }

    @Test
    public void choicesSurviveRotationAndARestart() throws InterruptedException {
        SpotSearchFragment spot = start();
        pick(spot.sourceField, "New");
        pick(spot.destField, "Kal");
        pick(spot.trainField, "123");
        // recreate destroys and rebuilds the activity as a rotation does, so the fragment has to
        // be fetched again.
        controller.recreate().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        spot = controller.get().searchFragment;
        assertEquals("NDLS", spot.sourceChoice.code);
        assertEquals("KYN", spot.destChoice.code);
        assertEquals("12301", spot.trainChoice.trainNo);
        // close() followed by start() builds a new activity and new database and repository
        // instances with no saved instance state, so what remains has to come from what the app
        // stored.
        close();
        spot = start();
        assertEquals(" NDLS  New Delhi", spot.sourceField.getText().toString());
        assertEquals(" KYN  Kalyan Junction", spot.destField.getText().toString());
        assertEquals("12301", spot.trainChoice.trainNo);
    }

    private String snackbarAfterClicking(int id) {
        click(id);
        TextView text = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        // The message is read first, because the snackbar leaves once the idle below runs out its
        // time.
        String shown = text.getText().toString();
        // it times out and leaves: one still up (the snackbar manager is shared) would hold the next back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shown;
    }

    private Intent startedAfterClicking(int id) {
        click(id);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void searchButtonsAskForTheirFieldsOrStartTheirScreens() throws InterruptedException {
        SpotSearchFragment spot = start();
        MainActivity activity = controller.get();
        // With every field empty, each of the three buttons shows its own message.
        assertEquals(activity.getString(R.string.enter_source_dest_text), snackbarAfterClicking(R.id.findTrainsFl));
        assertEquals(activity.getString(R.string.enter_stn_name_text), snackbarAfterClicking(R.id.live_station_search_btn));
        assertEquals(activity.getString(R.string.enter_train_name_no_text), snackbarAfterClicking(R.id.spotSearchFl));

        pick(spot.sourceField, "New");
        pick(spot.destField, "Kal");
        // "Sur" picks the station coded ST, and "Howrah" picks the train 12301.
        pick(spot.liveStationField, "Sur");
        pick(spot.trainField, "Howrah");
        Intent trains = startedAfterClicking(R.id.findTrainsFl);
        assertEquals(TrainListActivity.class.getName(), trains.getComponent().getClassName());
        // Each button starts its screen with the picked Station or Train as a parcelable extra
        // under that screen's key.
        assertEquals("KYN", ((Station) trains.getParcelableExtra("Stationdestobj")).code);
        Intent board = startedAfterClicking(R.id.live_station_search_btn);
        assertEquals(TrainLiveStation.class.getName(), board.getComponent().getClassName());
        assertEquals("ST", ((Station) board.getParcelableExtra("liveStnObject")).code);
        Intent status = startedAfterClicking(R.id.spotSearchFl);
        assertEquals(TrainLiveStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("12301", ((Train) status.getParcelableExtra("Trainobj")).trainNo);
    }

    @Test
    public void liveStatusSearchIsListedOpensAgainAndIsCleared() throws InterruptedException {
        SpotSearchFragment spot = start();
        pick(spot.sourceField, "New");
        pick(spot.destField, "Mumbai Ce");
        Intent trains = startedAfterClicking(R.id.findTrainsFl);
        // The main activity is paused and stopped, as when the train list covers it.
        controller.pause().stop();
        ActivityController<TrainListActivity> list = Robolectric.buildActivity(TrainListActivity.class, trains).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv);
        // Waits until the list has more than one row, since row 1 is the train tapped below.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        // Laying out creates the child views the tap needs.
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).performClick(); // the train row opens its live status and is saved
        list.pause().stop().destroy();

        // Restarting and resuming MainActivity makes it list again what the tap in the train list
        // saved.
        controller.restart().resume();
        RecyclerView recent = controller.get().findViewById(R.id.train_scroll);
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.layout(0, 0, 1000, 1000);
        recent.getChildAt(0).performClick();
        Intent status = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TrainLiveStatus.class.getName(), status.getComponent().getClassName());
        // Reopening from the recent list passes the train number and destination code as string
        // extras, not a Train object.
        assertEquals("12952", status.getStringExtra("trainNo"));
        assertEquals("MMCT", status.getStringExtra("dstCode"));

        // Called with a menu item carrying the clear_search id, as a tap on that menu entry would
        // do.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.clear_search));
        assertEquals(0, recent.getAdapter().getItemCount());
        assertEquals("Recent Searches Cleared", ShadowToast.getTextOfLatestToast());
    }
}
