package app.train;

import app.rail.common.RecentSearch;
import model.Station;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnodex.railapps.view.TrainLiveStatus;

public final class RouteClickListener implements View.OnClickListener {
    public final RouteListAdapter owner;
    public final int position;

    public RouteClickListener(RouteListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RouteListAdapter owner = this.owner;
        int position = this.position;
    RouteListAdapter adapter = owner;
    int pos = position;
        Fragment fragment = adapter.listener;
        if (fragment == null) return;

        RecentSearch item = adapter.routes.get(pos);
        String trainNo = item.trainNo;
        String startDate = item.startDate;
    RecentSearch rs = item;
        Context context = fragment.getContext();
        RecentSearch searchData = rs;

        Intent intent = new Intent(context, TrainLiveStatus.class);
        intent.putExtra("trainNo", trainNo);
        intent.putExtra("tname", startDate);
        intent.putExtra("sourcestn", ((Station) searchData.route.from).getName());
        intent.putExtra("deststn", ((Station) searchData.route.to).getName());
        intent.putExtra("srcCode", ((Station) searchData.route.from).code);
        intent.putExtra("dstCode", ((Station) searchData.route.to).code);
        fragment.startActivity(intent);
    }
}
