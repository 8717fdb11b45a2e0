/*
 * Opens the live status of a listed train for the run matching the adapter's selected date, and
 * adds the train to the recent searches if it isn't there yet.
 */
package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import model.Train;
import app.route.StopEntry;

import java.util.Date;

public final class TrainListClickListener implements View.OnClickListener {
    public final TrainListAdapter adapter;
    public final Train train;
    public final RecyclerView.ViewHolder holder;

    public TrainListClickListener(TrainListAdapter adapter, Train train, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.train = train;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        if (train == null) {
            return;
        }

        int curPos = holder.getBindingAdapterPosition();
        // Ignores the click when the holder now shows a different row than this train's rowIndex.
        if (curPos != train.rowIndex) return;

        // Stays 0 when no stop matches the route's start code.
        int offset = 0;
        Date selectedDate = adapter.selectedDate;

        for (StopEntry it : train.stops) {
            // The day offset of the stop at the route's start is passed to shiftDate together with
            // the selected date.
            if (it.code.contentEquals(train.route.from.code)) {
                offset = it.dayOffset;
                break;
            }
        }

        String startDate = TimeUtils.shiftDate(selectedDate, offset);
        AppUtils.openLiveStatus(adapter.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch rs = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        // Checked first so the same search isn't stored twice.
        if (!SearchHistory.isInHistory(rs, adapter.context)) {
            SearchHistory.saveToHistory(new RecentSearch(train.trainNo, train.getTrainName(), train.route), adapter.context);
        }
    }
}
