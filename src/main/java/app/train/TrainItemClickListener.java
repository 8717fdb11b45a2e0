/*
 * Handles a click on a stop row. It reads the stop entry stored in the row's tag and opens the
 * live status for that entry's train, using today shifted by the entry's day offset as the start
 * date. It then adds the train to the search history unless an equal entry is already stored.
 */
package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import model.Train;
import app.route.TrainStopFilter;

import java.util.Date;

public final class TrainItemClickListener implements View.OnClickListener {

    public final TrainLiveAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public TrainItemClickListener(TrainLiveAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
    Object data = holder.itemView.getTag();
        if (data == null) return;

        // The tag is set to a TrainStopFilter.StopEntry in the passing-by branch of
        // TrainLiveAdapter.onBindViewHolder.
        TrainStopFilter.StopEntry item = (TrainStopFilter.StopEntry) data;

        Train train = item.train;
        if (train == null) return;

        String startDate = TimeUtils.shiftDate(new Date(), item.dayOffset);

        AppUtils.openLiveStatus(adapter.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch rs = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        if (!SearchHistory.isInHistory(rs, adapter.context)) {
            SearchHistory.saveToHistory(new RecentSearch(train.trainNo, train.getTrainName(), train.route), adapter.context);
        }
    }
}
