package app.train;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.rail.common.AppUtils;
import app.rail.common.RecentSearch;
import app.rail.common.SearchHistory;
import app.rail.common.TimeUtils;
import app.route.ScheduleFilter;

import java.util.Calendar;

import model.Train;

/**
 * A train row of the live station board (no passing-by mode): opens the train's live status for
 * the run that reaches the station at the row's time and keeps the train in the recent searches.
 * The row's time is a clock time on today's date; where the slot crosses midnight, a time before the
 * slot's start falls on the day after and a time after the slot's end on the day before.
 */
public final class BoardItemClickListener implements View.OnClickListener {
    public final TrainLiveAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public BoardItemClickListener(TrainLiveAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Object data = holder.itemView.getTag();
        if (!(data instanceof ScheduleFilter.FilterEntry)) return;
        ScheduleFilter.FilterEntry entry = (ScheduleFilter.FilterEntry) data;
        Train train = entry.train;
        if (train == null) return;

        ScheduleFilter board = adapter.noPassingData;
        Calendar day = Calendar.getInstance();
        Calendar slotStart = Calendar.getInstance();
        slotStart.add(Calendar.MINUTE, -board.minutesBefore);
        Calendar slotEnd = Calendar.getInstance();
        slotEnd.add(Calendar.HOUR_OF_DAY, board.hoursAfter);
        if (entry.time.before(slotStart)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } else if (entry.time.after(slotEnd)) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        String startDate = TimeUtils.shiftDate(day.getTime(), entry.dayOffset);
        AppUtils.openLiveStatus(adapter.context, train.getTrainName(), train.trainNo, train.route, startDate);

        RecentSearch search = new RecentSearch(train.trainNo, train.getTrainName(), train.route);
        if (!SearchHistory.isInHistory(search, adapter.context)) {
            SearchHistory.saveToHistory(search, adapter.context);
        }
    }
}
