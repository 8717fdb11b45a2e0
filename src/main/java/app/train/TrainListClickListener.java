package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import model.Station;
import model.Train;
import app.route.StopEntry;

import java.util.Date;

public final class TrainListClickListener implements View.OnClickListener {
    public final TrainListAdapter owner;
    public final Train train;
    public final RecyclerView.ViewHolder holder;

    public TrainListClickListener(TrainListAdapter owner, Train train, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.train = train;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        if (train == null) {
            return;
        }

        int curPos = holder.getBindingAdapterPosition();
        if (curPos != train.rowIndex) return;

        int offset = 0;
        Date selectedDate = owner.selectedDate;

        for (StopEntry it : train.stops) {
            if (it.code.contentEquals(((Station) train.route.from).code)) {
                offset = it.dayOffset;
                break;
            }
        }

        String startDate = TimeUtils.shiftDate(selectedDate, offset);
        AppUtils.openLiveStatus(owner.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch rs = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        if (!SearchHistory.isInHistory(rs, owner.context)) {
            SearchHistory.saveToHistory(new RecentSearch(train.trainNo, train.getTrainName(), train.route), owner.context);
        }
    }
}
