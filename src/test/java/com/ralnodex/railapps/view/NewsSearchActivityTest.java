/*
 * Drives NewsSearchActivity under Robolectric: from MainActivity's news menu, from an intent whose
 * bundle carries a query, and from a spoken result, then reads the result rows it renders.
 * StandIn.server() is called before any activity is built. Results reach the list off the main
 * thread, so waitForRows polls until the adapter's query equals the expected one. rows() then lays
 * the list out and maps each child to its title, or to null for a row without a title view. Every
 * controller built is recorded, so that close() can destroy them all and reset the database and
 * repository statics.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import database.DatabaseHolder;
import testutil.StandIn;
import train.data.TrainRepository;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {
    /**
     * Collects every controller a test builds, including the MainActivity in the menu test, so
     * that close() destroys each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        // A test may stop before any activity opened the database, leaving the holder null, hence
        // the check.
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.database.close();
            DatabaseHolder.instance = null;
        }
        TrainRepository.instance = null;
    }

    /** Opens the news screen as the app starts it and waits for the rows of its query. */
    private NewsSearchActivity open(Intent intent) throws InterruptedException {
        StandIn.server();
        ActivityController<NewsSearchActivity> c = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup();
        controllers.add(c);
        // Waits for whatever query the activity took from its intent, so callers need not know it
        // in advance.
        return waitForRows(c.get(), c.get().query);
    }

    private static NewsSearchActivity waitForRows(NewsSearchActivity a, String query) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, and stops once the
        // adapter holds this query's results; if time runs out it returns anyway, and the row
        // assertions that follow fail instead.
        for (int i = 0; i < 200 && !query.equals(a.resultsAdapter.query); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background work time to finish, while idle() runs the callbacks it
            // has posted to the main looper.
            Thread.sleep(50);
        }
        // One last idle, so that anything posted right after the query matched, such as adapter
        // updates, has run before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The rows the list shows: a news title, or null for a marker row. */
    private static List<String> rows(NewsSearchActivity a) {
        RecyclerView list = a.findViewById(R.id.rv);
        list.measure(0, 0);
        // The very tall height makes every row get laid out and counted, not only those that would
        // fit on a screen.
        list.layout(0, 0, 1000, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Marker rows have no news_title view, so the lookup returns null and the row is
            // recorded as null.
            TextView title = list.getChildAt(i).findViewById(R.id.news_title);
            rows.add(title == null ? null : title.getText().toString());
        }
        return rows;
    }

    @Test
    public void newsMenuShowsMatchingNewsThenATypedQueryWithMarkersAfterEvery20() throws Exception {
        StandIn.server();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent MainActivity starts from its menu is captured and used to open the news
        // screen just as the app would.
        shadowOf(main.get()).clickMenuItem(R.id.news);
        NewsSearchActivity news = open(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("Indian Railway IRCTC", news.searchField.getText().toString());
        List<String> rows = rows(news);
        assertTrue(rows.contains("IRCTC opens tatkal booking window earlier for summer rush"));
        assertEquals(20, rows.size());   // 19 items and the end marker
        assertEquals(null, rows.get(19));

        // The clear button is visible because the field holds the default query, and clicking it
        // has to empty the field.
        View clear = news.findViewById(R.id.clear_text__button);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", news.searchField.getText().toString());
        news.searchField.setText("junction");
        // Pressing search starts a new query, and waitForRows waits until "junction" replaces the
        // earlier query in the adapter.
        news.findViewById(R.id.searchNews).performClick();
        rows = rows(waitForRows(news, "junction"));
        assertEquals(25, rows.size());   // 23 items: 20, marker, 3, marker
        // With 23 items, markers sit at index 20 (after the first 20) and index 24 (after the
        // remaining 3 at 21 to 23); every other row must have a title.
        for (int i = 0; i < 25; i++) assertEquals(i == 20 || i == 24, rows.get(i) == null);
        assertTrue(rows.contains("Itarsi Junction route relay works: trains diverted and cancelled"));
    }

    @Test
    public void cancelledQueryStartsWithTheCancelledTrainsLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class);
        Bundle bundle = new Bundle();
        // The query travels inside a Bundle stored under "bundle", with the key "NEWSSEARCH".
        bundle.putString("NEWSSEARCH", "Trains cancelled");
        intent.putExtra("bundle", bundle);
        NewsSearchActivity news = open(intent);
        // For this query the first row is a link row with its own title; tapping it has to start
        // an ACTION_VIEW intent for that link's address.
        assertEquals("Cancelled trains list - RailBoard.example", rows(news).get(0));
        ((RecyclerView) news.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://railboard.example/cancelledtrains", opened.getDataString());
    }

    @Test
    public void spokenQueryWithoutNewsLeavesOnlyTheEndMarker() throws Exception {
        NewsSearchActivity news = open(new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class));
        news.findViewById(R.id.speakButton).performClick();
        // The speak button starts the speech recognizer for a result; receiveResult hands back one
        // recognized word, as the recognizer would.
        Intent speech = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> words = new ArrayList<>();
        words.add("qwertyuiop");
        shadowOf(news).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
        // The spoken word becomes the query, so the wait is for "qwertyuiop" to reach the adapter.
        waitForRows(news, "qwertyuiop");
        assertEquals("qwertyuiop", news.searchField.getText().toString());
        List<String> rows = rows(news);
        // A query with no matching news still shows the end marker, which gives exactly one null
        // row.
        assertEquals(1, rows.size());
        assertEquals(null, rows.get(0));
    }
}
