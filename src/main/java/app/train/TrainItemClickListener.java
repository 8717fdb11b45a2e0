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
        TrainLiveAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
    TrainLiveAdapter adapter = owner;
    Object data = holder.itemView.getTag();
        if (data == null) return;

        TrainStopFilter.StopEntry item = (TrainStopFilter.StopEntry) data;

        Train train = item.train;
        if (train == null) return;

    TrainLiveAdapter inner = adapter;
    TrainStopFilter.StopEntry stopItem = item;
        String startDate = TimeUtils.shiftDate(new Date(), stopItem.departureCode);

    TrainLiveAdapter outer = inner;
    Train trainData = stopItem.train;
        AppUtils.openLiveStatus(outer.context, trainData.getTrainName(), trainData.trainNo, trainData.route, startDate);

        RecentSearch rs = new RecentSearch(trainData.trainNo, trainData.getTrainName(), trainData.route);
        if (!SearchHistory.isInHistory(rs, outer.context)) {
            SearchHistory.saveToHistory(new RecentSearch(trainData.trainNo, trainData.getTrainName(), trainData.route), outer.context);
        }
    }
}
