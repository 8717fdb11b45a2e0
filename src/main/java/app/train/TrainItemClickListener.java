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

    public final TrainLiveAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TrainItemClickListener(TrainLiveAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
    Object data = holder.itemView.getTag();
        if (data == null) return;

        TrainStopFilter.StopEntry item = (TrainStopFilter.StopEntry) data;

        Train train = item.train;
        if (train == null) return;

        String startDate = TimeUtils.shiftDate(new Date(), item.departureCode);

        AppUtils.openLiveStatus(owner.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch rs = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        if (!SearchHistory.isInHistory(rs, owner.context)) {
            SearchHistory.saveToHistory(new RecentSearch(train.trainNo, train.getTrainName(), train.route), owner.context);
        }
    }
}
