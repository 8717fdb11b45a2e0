/*
 * Runs MainActivity under Robolectric and checks three things: first start, the recent-search
 * list, and back handling. Each test gets its activity from start(), which sets it up and drains
 * the main looper so that posted work has already run. close() tears the activity down and clears
 * the DatabaseHolder and TrainRepository statics, so the next test creates them again. The
 * first-start test depends on that reset, because it expects the database file to be absent before
 * start().
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.rail.time.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.rail.common.RecentSearch;
import app.rail.ui.SeatAvailFragment;
import app.rail.ui.PnrFragment;
import app.rail.ui.SpotSearchFragment;
import database.DatabaseHolder;
import lib.RouteNode;
import model.Station;
import train.data.TrainRepository;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Assigned only by start(), and close() reads it after every test, so each test has to call
     * start().
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Statics outlive a single test, so the database is closed and both instances are nulled
        // here, which makes the next activity build new ones.
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards runs whatever those steps posted before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void freshInstallCopiesTheDatabaseAndShowsToolbarAndThreeTabs() {
        // getDatabasePath only builds a path; the file exists only once the app has copied the
        // database into it.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("trainDb.db");
        assertFalse(db.exists());
        MainActivity activity = start();
        // A length above zero shows that the copy wrote content, not just an empty file.
        assertTrue(db.length() > 0);
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.vpager);
        Class<?>[] expected = {SpotSearchFragment.class, PnrFragment.class, SeatAvailFragment.class};
        for (int i = 0; i < 3; i++) {
            // Selecting the page and idling lets the pager attach that fragment, and its view has
            // to exist before the check below.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            Object page = pager.getAdapter().instantiateItem(pager, i);
            assertEquals(expected[i], page.getClass());
            // A null view here would mean the page's fragment never created its layout.
            assertNotNull(((androidx.fragment.app.Fragment) page).getView());
        }
    }

    @Test
    public void recentSearchesAreListed() {
        Station from = new Station();
        from.code = "NDLS";
        Station to = new Station();
        to.code = "BCT";
        // The entry is saved as Gson JSON under the key "item1" in the default shared preferences,
        // before the activity starts, so the list finds it when the activity is created.
        String saved = new Gson().toJson(new RecentSearch("12952", "Rajdhani Express", new RouteNode(from, to)));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("item1", saved).commit();
        RecyclerView list = start().findViewById(R.id.train_scroll);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates child views only during layout; measuring and laying out a 1000 by
        // 1000 area gives the first row a child to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The row shows the route as the from code, a dash, then the to code, so NDLS and BCT give
        // "NDLS-BCT".
        assertEquals("NDLS-BCT", ((TextView) list.getChildAt(0).findViewById(R.id.fieldStn)).getText().toString());
    }

    @Test
    public void backTakesOneStepAtATime() {
        MainActivity activity = start();
        for (int i = 0; i < 2; i++) {
            // Two empty fragments on the back stack give a count of 2 to step down from; the
            // commits only run after the idle below.
            activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "page" + i).addToBackStack(null).commit();
        }
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once, and the first back press has a
        // drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed(); // the drawer closes, the pages stay
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // With the drawer shut, the next press has to pop exactly one fragment, leaving 1 entry,
        // and must not finish the activity.
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }
}
