package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import app.route.ScheduleFilter;

import java.util.Date;

import model.Train;

/**
 * A train row of the live station board (no passing-by mode): opens the train's live status for
 * the run that reaches the station today and keeps the train in the recent searches.
 */
public final class RouteItemClickListener implements View.OnClickListener {
    public final TrainLiveAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RouteItemClickListener(TrainLiveAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Object data = holder.itemView.getTag();
        if (!(data instanceof ScheduleFilter.FilterEntry)) return;
        ScheduleFilter.FilterEntry entry = (ScheduleFilter.FilterEntry) data;
        Train train = entry.item;
        if (train == null) return;

        String startDate = TimeUtils.shiftDate(new Date(), entry.rangeDay);
        AppUtils.openLiveStatus(owner.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch search = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        if (!SearchHistory.isInHistory(search, owner.context)) {
            SearchHistory.saveToHistory(search, owner.context);
        }
    }
}
