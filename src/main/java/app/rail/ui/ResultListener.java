package app.rail.ui;

import android.content.Intent;

import androidx.preference.Preference;

import app.model.Train;
import app.route.JourneyTimeline;
import app.train.LiveTrainStatusAdapter;
import app.train.TrainListAdapter;
import com.ralnodex.railapps.view.LicensePolicyPage;
import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;
import s7.c_2;

import java.util.List;

/** Preference click listener and result consumer; the consumer runs one of
 *  several actions, chosen by {@code kind}.
 */
public final class ResultListener implements Preference.OnPreferenceClickListener, c_2 {
    public final int kind;
    public final Object target;

    public ResultListener(Object self, int kind) {
        this.kind = kind;
        this.target = self;
    }

    @Override
    public void c(Object result) {
        switch (kind) {
        case 1: {
            TrainListActivity activity = (TrainListActivity) target;
            Train train = (Train) result;
            int position = train.listPosition;
            TrainListAdapter adapter = activity.trainListAdapter;
            Float[] prices = train.prices;
            String[][] priceDetails = train.priceDetails;
            if (adapter.rows.size() > position) {
                TrainListAdapter.Row row = adapter.rows.get(position);
                int viewType = row.viewType;
                if (viewType == 4 || viewType == 5 || viewType == 6) {
                    Train rowTrain = row.train;
                    if (rowTrain != null) {
                        rowTrain.prices = prices;
                        rowTrain.priceDetails = priceDetails;
                        adapter.a.c(position, 1, null);
                    }
                }
            }
            return;
        }
        case 2: {
            TrainLiveStation activity = (TrainLiveStation) target;
            activity.refreshStations();
            return;
        }
        default: {
            TrainLiveStatus activity = (TrainLiveStatus) target;
            List statusList = activity.statusList = (List) result;
            LiveTrainStatusAdapter adapter = activity.statusAdapter;
            (adapter.timeline = new JourneyTimeline(statusList, adapter.options)).compute();
            adapter.a.b();
            return;
        }
        }
    }
    @Override
    public boolean onPreferenceClick(Preference unused) {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.A0(new Intent(fragment.q(), LicensePolicyPage.class));
        return true;
    }
}
