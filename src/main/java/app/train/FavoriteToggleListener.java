package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import app.rail.model.Station;
import app.rail.model.Train;
import app.route.StopEntry;

import java.util.Date;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final TrainListAdapter owner;
    public final Train train;
    public final RecyclerView.ViewHolder holder;

    public FavoriteToggleListener(TrainListAdapter owner, Train train, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.train = train;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
    TrainListAdapter adapter = owner;
    Train train = this.train;
    RecyclerView.ViewHolder holder = this.holder;

        if (train == null) {
            return;
        }

        int curPos = holder.getBindingAdapterPosition();
        if (curPos != train.selectedIndex) return;

        int offset = 0;
        Date selectedDate = adapter.selectedDate;

        for (StopEntry it : train.stops) {
            if (it.code.contentEquals(((Station) train.routeNode.from).code)) {
                offset = it.dayOffset;
                break;
            }
        }

        String startDate = TimeUtils.shiftDate(selectedDate, offset);
        AppUtils.openLiveStatus(adapter.context, train.getTrainName(), train.trainNo, train.routeNode, startDate);

        RecentSearch rs = new RecentSearch(train.trainNo, train.getTrainName(), train.routeNode);
        if (!SearchHistory.isInHistory(rs, adapter.context)) {
            SearchHistory.saveToHistory(new RecentSearch(train.trainNo, train.getTrainName(), train.routeNode), adapter.context);
        }
    }
}
