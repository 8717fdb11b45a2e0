/*
 * Opens the train live-status screen for one recent search when its row is clicked. It reads the
 * search at a fixed list position from the adapter, passes its train number, start date and both
 * route stations as intent extras, and launches the screen through the adapter's fragment.
 */
package app.train;

import app.rail.common.RecentSearch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnodex.railapps.view.TrainLiveStatus;

public final class RouteClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final int position;

    public RouteClickListener(RecentSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = adapter.fragment;
        // Without a fragment there is no context to launch from, so the click is ignored.
        if (fragment == null) return;

        RecentSearch item = adapter.searches.get(position);
        String trainNo = item.trainNo;
        String trainName = item.startDate;
        Context context = fragment.getContext();

        Intent intent = new Intent(context, TrainLiveStatus.class);
        intent.putExtra("trainNo", trainNo);
        intent.putExtra("tname", trainName);
        intent.putExtra("sourcestn", item.route.from.getName());
        intent.putExtra("deststn", item.route.to.getName());
        intent.putExtra("srcCode", item.route.from.code);
        intent.putExtra("dstCode", item.route.to.code);
        fragment.startActivity(intent);
    }
}
