package app.train;

import app.rail.common.RecentSearch;
import model.Station;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnodex.railapps.view.TrainLiveStatus;

public final class RouteClickListener implements View.OnClickListener {
    public final RecentSearchAdapter owner;
    public final int position;

    public RouteClickListener(RecentSearchAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RecentSearchAdapter owner = this.owner;
        int position = this.position;
    RecentSearchAdapter adapter = owner;
    int pos = position;
        Fragment fragment = adapter.fragment;
        if (fragment == null) return;

        RecentSearch item = adapter.searches.get(pos);
        String trainNo = item.trainNo;
        String trainName = item.startDate;
    RecentSearch rs = item;
        Context context = fragment.getContext();
        RecentSearch searchData = rs;

        Intent intent = new Intent(context, TrainLiveStatus.class);
        intent.putExtra("trainNo", trainNo);
        intent.putExtra("tname", trainName);
        intent.putExtra("sourcestn", ((Station) searchData.route.from).getName());
        intent.putExtra("deststn", ((Station) searchData.route.to).getName());
        intent.putExtra("srcCode", ((Station) searchData.route.from).code);
        intent.putExtra("dstCode", ((Station) searchData.route.to).code);
        fragment.startActivity(intent);
    }
}
