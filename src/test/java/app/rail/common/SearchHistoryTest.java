/*
 * Saves four searches through SearchHistory and reads the default SharedPreferences back with
 * Gson. Keys item1 to item3 must hold the three newest searches, newest first, and isInHistory
 * must find a kept search but not the dropped oldest one.
 */
package app.rail.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.RouteNode;
import model.Station;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private static RecentSearch search(String trainNo) {
        Station from = new Station();
        // Each origin gets a code derived from the train number, so the test can see that the
        // route survives the JSON round trip.
        from.code = "SRC" + trainNo;
        return new RecentSearch(trainNo, "Train " + trainNo, new RouteNode(from, new Station()));
    }

    @Test
    public void keepsTheThreeNewestSearchesNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        for (String no : new String[] {"A", "B", "C", "D"}) {
            SearchHistory.saveToHistory(search(no), context);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        RecentSearch first = gson.fromJson(prefs.getString("item1", ""), RecentSearch.class);
        assertEquals("D", first.trainNo);
        assertEquals("SRCD", first.route.from.code);
        assertEquals("C", gson.fromJson(prefs.getString("item2", ""), RecentSearch.class).trainNo);
        assertEquals("B", gson.fromJson(prefs.getString("item3", ""), RecentSearch.class).trainNo);
        assertTrue(SearchHistory.isInHistory(search("C"), context));
        // A was saved first and was pushed out when D arrived, since only three slots are kept.
        assertFalse(SearchHistory.isInHistory(search("A"), context));
    }
}
