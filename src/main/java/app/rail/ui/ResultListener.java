/*
 * Bundles two kinds of callback: a preference click that opens the license page from a
 * SettingsFragment target, and an RxJava Consumer whose action depends on kind. Kind 1 copies
 * fetched fares into the matching train row, kind 2 shows a station's train list, and any other
 * kind installs a new live status list and timeline. Each branch casts the target to the type it
 * expects, so the target must match the kind.
 */
package app.rail.ui;

import android.content.Intent;

import androidx.preference.Preference;

import model.Train;
import app.route.JourneyTimeline;
import app.train.LiveTrainStatusAdapter;
import app.train.TrainListAdapter;
import com.ralnodex.railapps.view.LicensePolicyPage;
import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;
import io.reactivex.functions.Consumer;

import java.util.List;

/** Preference click listener and result consumer; the consumer runs one of
 *  several actions, chosen by {@code kind}.
 */
public final class ResultListener implements Preference.OnPreferenceClickListener, Consumer<Object> {
    public final int kind;
    public final Object target;

    public ResultListener(Object self, int kind) {
        this.kind = kind;
        this.target = self;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
        case 1: {
            TrainListActivity activity = (TrainListActivity) target;
            Train train = (Train) result;
            int position = train.rowIndex;
            TrainListAdapter adapter = activity.trainAdapter;
            Float[] prices = train.travelClassFares;
            String[][] priceDetails = train.travelClassCodes;
            // The row index comes from the train itself. A result whose index is past the end of
            // the list is dropped, and only rows of view type 4, 5 or 6 that hold a train receive
            // the fares, with just that one row redrawn.
            if (adapter.rows.size() > position) {
                TrainListAdapter.RowItem row = adapter.rows.get(position);
                int viewType = row.viewType;
                if (viewType == 4 || viewType == 5 || viewType == 6) {
                    Train rowTrain = row.train;
                    if (rowTrain != null) {
                        rowTrain.travelClassFares = prices;
                        rowTrain.travelClassCodes = priceDetails;
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            return;
        }
        case 2: {
            TrainLiveStation activity = (TrainLiveStation) target;
            activity.showTrainList();
            return;
        }
        default: {
            TrainLiveStatus activity = (TrainLiveStatus) target;
            List statusList = activity.statusList = (List) result;
            LiveTrainStatusAdapter adapter = activity.adapter;
            (adapter.timeline = new JourneyTimeline(statusList)).reload();
            adapter.notifyDataSetChanged();
            return;
        }
        }
    }
    @Override
    public boolean onPreferenceClick(Preference unused) {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.startActivity(new Intent(fragment.getActivity(), LicensePolicyPage.class));
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
