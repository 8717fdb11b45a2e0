/*
 * Feeds a station's train list to a RecyclerView in one of two modes: without passing-by trains
 * the rows come from a ScheduleFilter, otherwise from a TrainStopFilter. setFilter picks the mode,
 * keeps only that mode's filter and refreshes the list, and getItemCount, getItemViewType and
 * onBindViewHolder all branch on the mode first. View type numbers derived from the filter entries
 * choose among ad, header, day-bar and plain train layouts in onCreateViewHolder. Each bound row
 * stores its entry as the view tag and gets a click listener that reads that tag back.
 */
package app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnodex.railapps.view.TrainLiveStation;
import com.rail.time.R;

import app.rail.common.AdHelper;
import app.rail.common.TimeUtils;
import util.Ordinals;
import com.google.android.gms.ads.AdSize;
import app.rail.text.PassingByViewTypes;
import app.route.ScheduleFilter;
import app.route.TrainStopFilter;

public class TrainLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Null until setFilter runs; while null, every method takes the passing-by branch, where
     * passingData is also null and the list is empty.
     */
    public TrainLiveStation.PassingByMode mode;
    public ScheduleFilter noPassingData;
    public TrainStopFilter passingData;

    public TrainLiveAdapter(Context context) {
        this.context = context;
        // Ad setup runs once per adapter, before any ad row is bound.
        AdHelper.initialize(context);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the active filter's list; with no filter set the list is empty.
        if (mode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            if (noPassingData == null) return 0;
            return Math.max(noPassingData.selected.size(), 0);
        } else {
            if (passingData == null) return 0;
            return Math.max(passingData.visibleStops.size(), 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            // With no data the row defaults to type 1, the plain train layout; in passing-by mode
            // it defaults to 11, which onCreateViewHolder maps to the day-bar layout because it is
            // not 0, 1, 2, 12 or 13.
            if (noPassingData == null) return 1;
            ScheduleFilter.FilterEntry item = noPassingData.getSelected(position);
            if (item != null) {
                // Entry kinds become numbers through Ordinals.toOrdinal here and
                // PassingByViewTypes.toViewType below; onCreateViewHolder treats 2 and 13 as ads
                // and 12 as a header.
                return Ordinals.toOrdinal(item.kind);
            } else {
                return 1;
            }
        } else {
            if (passingData == null) return 11;
            TrainStopFilter.StopEntry item = passingData.getStop(position);
            if (item != null) {
                return PassingByViewTypes.toViewType(item.kind);
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            if (noPassingData == null) return;
            ScheduleFilter.FilterEntry entry = noPassingData.getSelected(position);
            if (entry == null) return;

            // Type 2 is an ad row in this mode, and its holder was built as an AdViewHolder, so
            // the cast holds only while getItemViewType and onCreateViewHolder agree.
            if (getItemViewType(position) == 2) {
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdHelper.addBannerWhenReady(context, adHolder.adContainer, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);

            } else {
                TrainViewHolder trainHolder = (TrainViewHolder) holder;
                trainHolder.trainNumber.setText(entry.train.trainNo);
                trainHolder.trainName.setText(entry.train.getTrainName());
                if (noPassingData.fromStation != null) trainHolder.srcStation.setText(entry.startName);
                trainHolder.destStation.setText(entry.endName);
                trainHolder.departureTime.setText(TimeUtils.formatHourMinute(entry.time));

                // The expected arrival is shown when known; otherwise the scheduled time also
                // fills the arrival column.
                if (entry.expectedArrival != null) {
                    trainHolder.arrivalTime.setText(TimeUtils.hourMinuteFormat.format(entry.expectedArrival.getTime()));
                } else {
                    trainHolder.arrivalTime.setText(TimeUtils.formatHourMinute(entry.time));
                }

                // Cleared first because holders are recycled, and a zero delay leaves it empty;
                // e.g. delayMinutes -5 shows the early-by text with 5, and +12 shows the delayed
                // text with 12.
                trainHolder.fare.setText("");
                if (entry.delayMinutes < 0) {
                    trainHolder.fare.setText(context.getString(R.string.early_by) + (-entry.delayMinutes) + context.getString(R.string.minutes));
                }
                if (entry.delayMinutes > 0) {
                    trainHolder.fare.setText(context.getString(R.string.delayed) + entry.delayMinutes + context.getString(R.string.minutes));
                }

                // Status codes without text (see statusText) hide the view with GONE so it takes
                // no space.
                if (statusText(entry.status).isEmpty()) {
                    trainHolder.status.setVisibility(View.GONE);
                } else {
                    trainHolder.status.setText(statusText(entry.status));
                    trainHolder.status.setVisibility(View.VISIBLE);
                }
            }

            // Every bound row in this mode, ads included, stores its entry as the tag that the
            // click listener reads back.
            holder.itemView.setTag(entry);
            holder.itemView.setOnClickListener(new BoardItemClickListener(this, holder));
        } else {
            if (passingData == null) return;
            TrainStopFilter.StopEntry entry = passingData.getStop(position);
            if (entry == null) return;

            // In passing-by mode 13 is an ad row and 12 a header row; a header gets no text but
            // still gets the tag and click listener below.
            if (getItemViewType(position) == 13) {
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdHelper.addBannerWhenReady(context, adHolder.adContainer, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);

            } else if (getItemViewType(position) != 12) {
                DayBarViewHolder dayHolder = (DayBarViewHolder) holder;
                dayHolder.trainNumber.setText(entry.train.trainNo);
                dayHolder.trainName.setText(entry.train.getTrainName());
                dayHolder.departureTime.setText(TimeUtils.formatHourMinute(entry.time));

                // Entry position 1 shows S and 3 shows E in place of a halt time; any other value
                // shows the halt minutes, e.g. haltMinutes 2 becomes "2 m".
                if (entry.position == 1) {
                    dayHolder.haltTime.setText("S");
                } else if (entry.position == 3) {
                    dayHolder.haltTime.setText("E");
                } else {
                    dayHolder.haltTime.setText(entry.haltMinutes + " m");
                }

                // INVISIBLE rather than GONE keeps the bar's layout space while hiding it.
                if (mode == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                    dayHolder.dayBarHolder.setVisibility(View.VISIBLE);
                } else {
                    dayHolder.dayBarHolder.setVisibility(View.INVISIBLE);
                }

                if (mode == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                    // Days run 1 to 7 from the Sunday bar to the Saturday bar, each green when
                    // TimeUtils.isRunningOnDay reports the train runs that day for the entry's day
                    // offset and red otherwise. Bars are only recoloured in all-days mode; in
                    // other modes they are invisible, so stale colours from a recycled row do not
                    // show.
                    for (int i = 1; i <= 7; i++) {
                        int greenColor = context.getResources().getColor(R.color.colorGreenForWeekDisplay);
                        int redColor = context.getResources().getColor(R.color.colorRedForWeekDisplay);
                        int color = redColor;
                        if (TimeUtils.isRunningOnDay(entry.train, entry.dayOffset, i)) {
                            color = greenColor;
                        }
                        switch (i) {
                            case 1:
                                dayHolder.sunBar.setBackgroundColor(color);
                                break;
                            case 2:
                                dayHolder.monBar.setBackgroundColor(color);
                                break;
                            case 3:
                                dayHolder.tueBar.setBackgroundColor(color);
                                break;
                            case 4:
                                dayHolder.wedBar.setBackgroundColor(color);
                                break;
                            case 5:
                                dayHolder.thuBar.setBackgroundColor(color);
                                break;
                            case 6:
                                dayHolder.friBar.setBackgroundColor(color);
                                break;
                            case 7:
                                dayHolder.satBar.setBackgroundColor(color);
                                break;
                        }
                    }
                }
            }

            holder.itemView.setTag(entry);
            // TrainItemClickListener casts the tag to a StopEntry, which matches the entry set
            // just above.
            holder.itemView.setOnClickListener(new TrainItemClickListener(this, holder));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 2 and 13 share the ad layout, 12 uses the header layout, 0 and 1 use the plain
        // train layout, and every other number, including the fallback 11, uses the day-bar
        // layout.
        if (viewType == 2 || viewType == 13) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.livestation_ad_item, parent,
                            false);
            viewHolder = new AdViewHolder((CardView) itemView);
        } else if (viewType == 12) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.livestation_train_item_listtypehead, parent,
                            false);
            viewHolder = new HeaderViewHolder((CardView) itemView);
        } else if (viewType != 1 && viewType != 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.livestation_train_item_listtype, parent,
                            false);
            viewHolder = new DayBarViewHolder((CardView) itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.livestation_train_item, parent,
                            false);
            viewHolder = new TrainViewHolder((CardView) itemView);
        }
        return viewHolder;
    }

    /**
     * Holds the three text views shared by the plain and day-bar train layouts; a layout lacking
     * one of these ids leaves that field null.
     */
    public static class BaseTrainViewHolder extends RecyclerView.ViewHolder {
        public TextView trainNumber;
        public TextView trainName;
        public TextView departureTime;

        public BaseTrainViewHolder(@NonNull CardView v) {
            super(v);
            trainNumber = v.findViewById(R.id.display_number);
            trainName = v.findViewById(R.id.display_name);
            departureTime = v.findViewById(R.id.departureTime);
        }
    }

    public static class TrainViewHolder extends BaseTrainViewHolder {
        public TextView srcStation;
        public TextView destStation;
        public TextView arrivalTime;
        public TextView fare;
        public TextView status;

        public TrainViewHolder(@NonNull CardView v) {
            super(v);
            srcStation = v.findViewById(R.id.src_stn);
            destStation = v.findViewById(R.id.dest_stn);
            arrivalTime = v.findViewById(R.id.arrival_time);
            fare = v.findViewById(R.id.fare);
            status = v.findViewById(R.id.status);
        }
    }

    /**
     * Adds the halt time, the seven weekday bars and their container for passing-by rows.
     */
    public static class DayBarViewHolder extends BaseTrainViewHolder {
        public TextView haltTime;
        public ImageView sunBar;
        public ImageView monBar;
        public ImageView tueBar;
        public ImageView wedBar;
        public ImageView thuBar;
        public ImageView friBar;
        public ImageView satBar;
        public LinearLayout dayBarHolder;

        public DayBarViewHolder(@NonNull CardView v) {
            super(v);
            haltTime = v.findViewById(R.id.halt_time);
            sunBar = v.findViewById(R.id.bar_sun);
            monBar = v.findViewById(R.id.bar_mon);
            tueBar = v.findViewById(R.id.bar_tue);
            wedBar = v.findViewById(R.id.bar_wed);
            thuBar = v.findViewById(R.id.bar_thu);
            friBar = v.findViewById(R.id.bar_fri);
            satBar = v.findViewById(R.id.bar_sat);
            dayBarHolder = v.findViewById(R.id.day_bar_holder);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(@NonNull CardView itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad);
        }
    }

    /**
     * Header rows bind nothing, so the holder keeps only its item view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull CardView v) {
            super(v);
        }
    }

    // Status codes are 1-based; 0 and 1 have no text.
    public final String statusText(int status) {
        // Unlisted codes, such as 0, 1 or anything above 9, return the empty string, which
        // onBindViewHolder treats as no status.
        String message = "";
        switch (status) {
            case 8:
                message = context.getString(R.string.not_started);
                break;
            case 2:
                message = context.getString(R.string.expected1);
                break;
            case 3:
                message = context.getString(R.string.expected_shortly);
                break;
            case 9:
                message = context.getString(R.string.cancelled);
                break;
            case 4:
                message = context.getString(R.string.arrived);
                break;
            case 6:
                message = context.getString(R.string.just_left);
                break;
            case 7:
                message = context.getString(R.string.left);
                break;
            case 5:
                message = context.getString(R.string.just_arrived);
                break;
        }
        return message;
    }

    /**
     * Only the filter for the chosen mode is kept and the other is set to null, so switching mode
     * drops the previous data; notifyDataSetChanged then rebinds every row.
     */
    public void setFilter(TrainLiveStation.PassingByMode mode, ScheduleFilter stationFilter, TrainStopFilter passingFilter) {
        if (mode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            this.noPassingData = stationFilter;
            this.passingData = null;
        } else {
            this.passingData = passingFilter;
            this.noPassingData = null;
        }
        this.mode = mode;
        this.notifyDataSetChanged();
    }


}
