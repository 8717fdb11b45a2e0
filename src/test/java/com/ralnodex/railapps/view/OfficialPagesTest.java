/*
 * Checks that the PNR and seat tabs of MainActivity open OfficialRailActivity on the official
 * enquiry pages and fill in the user's input there, and that empty input shows a message and opens
 * nothing. tab() builds the activity and returns the pager's fragment at a position. The test then
 * clicks that fragment's buttons. openPage() builds OfficialRailActivity from the intent that was
 * started, calls onPageFinished by hand and returns the loaded URL. The page fills its fields
 * through evaluateJavascript, which the ScriptLog shadow records in order. openPage clears that
 * record just before the call, so each test reads only the scripts run for its own page.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rail.time.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.rail.ui.SeatAvailFragment;
import database.DatabaseHolder;
import model.Station;
import train.data.TrainRepository;

/** The PNR and seat tabs hand the user's input to the official pages (never called: the WebView is Robolectric's). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfficialPagesTest.ScriptLog.class)
public class OfficialPagesTest {
    /** Keeps every script the page was asked to run (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static because Robolectric creates the shadow instances itself, so tests can reach the
         * list only through the class; it is shared by all tests, hence the clear in openPage.
         */
        static final List<String> RUN = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Only records the script: nothing is run and the callback is never called.
            RUN.add(script);
        }
    }

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Statics outlive a test, so the database and repository instances are reset for the next
        // one.
        controller.pause().stop().destroy();
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    /**
     * Each call builds a new MainActivity into controller, so a test calls it only once; position
     * 1 is the PNR tab and position 2 the seat tab.
     */
    private Fragment tab(int i) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vpager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the page's fragment after selecting it and idling, so its view exists for the
        // clicks.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    private void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the started page, lets it finish loading and returns the loaded URL. */
    private String openPage() {
        // This is the intent MainActivity started when the search button was clicked.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(OfficialRailActivity.class, next).setup().get().findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        ScriptLog.RUN.clear();
        // Robolectric's WebView loads nothing, so onPageFinished never fires on its own; calling
        // it by hand triggers the scripts that fill in the page.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        return page.getLastLoadedUrl();
    }

    private static final String PNR_PAGE = "http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en";
    /**
     * The PNR is appended in double quotes, so 1234567890 gives the script ending
     * value="1234567890".
     */
    private static final String PNR_FILL = "javascript:document.getElementById('inputPnrNo').value=";

    @Test
    public void typedPnrIsFilledIntoThePnrPage() {
        Fragment pnr = tab(1);
        ((EditText) pnr.getView().findViewById(R.id.pnr_input)).setText("1234567890");
        click(pnr, R.id.pnr_search);
        assertEquals(PNR_PAGE, openPage());
        assertEquals(PNR_FILL + "\"1234567890\"", ScriptLog.RUN.get(0));
    }

    @Test
    public void spokenPnrIsFilledIntoThePnrPage() {
        Fragment pnr = tab(1);
        click(pnr, R.id.pnr_voice);
        // The voice button asks for speech recognition for a result; the reply below carries one
        // recognized number.
        Intent ask = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("2345678901")));
        shadowOf(controller.get()).receiveResult(ask, Activity.RESULT_OK, heard);
        // The idle lets the activity handle the result and start the PNR page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PNR_PAGE, openPage());
        assertEquals(PNR_FILL + "\"2345678901\"", ScriptLog.RUN.get(0));
    }

    @Test
    public void emptyPnrShowsItsMessage() {
        click(tab(1), R.id.pnr_search);
        // snackbar_text is the Material library's id for the view that holds the snackbar's
        // message.
        TextView shown = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please enter the 10-digit PNR.", shown.getText().toString());
        // it times out and leaves: one still up (the snackbar manager is shared) would hold the next back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Empty input must show only the message and start no page.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void emptyStationsShowTheirMessage() {
        click(tab(2), R.id.findSeatsFL);
        // The seat tab reports empty station fields with a toast, not a snackbar.
        assertEquals("Please fill both the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void pickedStationsAreFilledIntoTheStationsPage() {
        SeatAvailFragment seats = (SeatAvailFragment) tab(2);
        Station from = new Station();
        from.code = "NDLS";
        from.name = "New Delhi";
        Station to = new Station();
        to.code = "BCT";
        to.name = "Mumbai Central";
        // the drop-down's pick, as the station look-up has answered
        seats.stationAdapter.allStations = new ArrayList<>(Arrays.asList(from, to));
        // The item-click listeners are called directly with a list whose adapter holds both
        // stations, so position 0 gives NDLS to the from field and position 1 gives BCT to the to
        // field.
        ListView dropDown = new ListView(controller.get());
        dropDown.setAdapter(new ArrayAdapter<>(controller.get(), 0, Arrays.asList(from, to)));
        seats.fromStation.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        seats.toStation.getOnItemClickListener().onItemClick(dropDown, null, 1, 0);
        // With both stations picked, the find button opens the stations page instead of showing
        // the toast.
        click(seats, R.id.findSeatsFL);
        assertEquals("http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en", openPage());
        // Each station is written in upper case as name, " - ", then code, so New Delhi and NDLS
        // become "NEW DELHI - NDLS"; only the first two scripts are compared.
        assertEquals(Arrays.asList(
                "javascript:document.getElementById('sourceStation').value=\"NEW DELHI - NDLS\";\n",
                "javascript:document.getElementById('destinationStation').value=\"MUMBAI CENTRAL - BCT\";\n"),
                ScriptLog.RUN.subList(0, 2));
    }
}
