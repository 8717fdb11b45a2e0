/*
 * Opens SeatRackActivity for train 12627 from TrainLiveStatus's coach menu. It checks the coach
 * order before and after the reversal station, and the seat-layout tabs of a tapped coach.
 * coaches() starts the live status and polls until it has its train, status list and location. It
 * then overwrites the current station, so the same train can be viewed at any station. The
 * rendered list is read child by child, and order() joins each row's content text with dashes. The
 * SeatRackActivity is kept in a static field for the recreation step.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralnodex.railapps.network.railappsapi.model.RAppsCurrentStn;
import com.rail.time.R;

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

/** Coach position of 12627 (reversal at DMM), opened from its live status. */
@RunWith(RobolectricTestRunner.class)
public class SeatRackActivityTest {
    /**
     * Holds the coach screen that coaches() built last, so a test can recreate it after tapping.
     */
    private static ActivityController<SeatRackActivity> shown;

    @After
    public void close() {
        // Statics outlive a test, so the database and repository instances are reset for the next
        // one.
        DatabaseHolder.instance.database.close();
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
    }

    /** Live status of 12627 as the train lists open it, the train at that station, then "Coach position". */
    private static RecyclerView coaches(String station) throws InterruptedException {
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainLiveStatus.class).putExtra("trainNo", "12627");
        TrainLiveStatus live = Robolectric.buildActivity(TrainLiveStatus.class, intent).setup().get();
        // Polls up to 200 times with 50 ms sleeps, until the train, its status list and its
        // location are all set.
        for (int i = 0; i < 200 && (live.trainObj == null || live.statusList == null || live.trainLocation == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RAppsCurrentStn at = new RAppsCurrentStn();
        at.setStationCode(station);
        // The current station is replaced after loading, so the coach screen opens for this
        // station rather than the loaded one.
        live.trainLocation.setCurrentStation(at);
        shadowOf(live).clickMenuItem(R.id.ls_coaches);
        shown = Robolectric.buildActivity(SeatRackActivity.class, shadowOf(live).getNextStartedActivity()).setup();
        SeatRackActivity seats = shown.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = seats.findViewById(R.id.item_list);
        list.measure(0, 0);
        // A narrow but very tall area, so that every coach row is laid out.
        list.layout(0, 0, 300, 5000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String order(RecyclerView list) {
        // Starts with child 0 and puts a dash before each later one, so rows A, B and C give
        // "A-B-C".
        StringBuilder codes = new StringBuilder(text(list, 0, R.id.content));
        for (int i = 1; i < list.getChildCount(); i++) {
            codes.append('-').append(text(list, i, R.id.content));
        }
        return codes.toString();
    }

    @Test
    public void coachOrderTurnsAfterTheReversalStation() throws InterruptedException {
        RecyclerView before = coaches("DMM");
        assertEquals("L-SLR-GEN-S1-S2-S3-S4-S5-S6-B1-B2-B3-A1-H1-PC-GEN-SLR", order(before));
        // The fourth row, S1, shows 3 in its bogie number field.
        assertEquals("3", text(before, 3, R.id.id_text_bogienumber));
        // At SC the coaches between the two GEN coaches run in reverse, PC first and S1 last,
        // while L, SLR and GEN at both ends keep their places.
        assertEquals("L-SLR-GEN-PC-H1-A1-B3-B2-B1-S6-S5-S4-S3-S2-S1-GEN-SLR", order(coaches("SC")));
    }

    @Test
    public void tappedCoachShowsItsSeatLayout() throws InterruptedException {
        RecyclerView list = coaches("BNC");
        // The list's context is the SeatRackActivity that holds it, which gives access to its
        // other views.
        SeatRackActivity seats = (SeatRackActivity) list.getContext();
        TabLayout tabs = seats.findViewById(R.id.tabLayoutid);
        // Before any tap there is one general tab, and the reversals line starts with the reversal
        // station DMM.
        assertEquals("General Information", tabs.getTabAt(0).getText().toString());
        assertTrue(((TextView) seats.findViewById(R.id.rake_reversals)).getText().toString().startsWith("DMM - "));
        // Tapping a coach row replaces the tabs with that coach's layout pages, two sleeper types
        // for this row.
        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the tap, which rebuilds the tabs.
        tabs = seats.findViewById(R.id.tabLayoutid);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sleeper Type1", tabs.getTabAt(0).getText().toString());
        assertEquals("Sleeper Type2", tabs.getTabAt(1).getText().toString());

        // turned: the framework makes the coach and its pages anew
        seats = shown.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = seats.findViewById(R.id.tabLayoutid);
        // After recreation the screen opens on the general tab again, so the tapped coach's pages
        // do not carry over.
        assertEquals("General Information", tabs.getTabAt(0).getText().toString());
    }
}
