/*
 * Renders a train's journey as RecyclerView rows that come entirely from the public timeline
 * field: with no timeline there are no rows, and each row's timeline type, run through
 * Ordinals.toOrdinal, picks both the layout in onCreateViewHolder and the binder in
 * onBindViewHolder. Station cards first take name, distance, platform and scheduled times from the
 * timeline's stop, then overlay live times from the trainLocation route entry with the same
 * station code, and show the train icon on the card whose station matches currentPosition. The
 * caller sets timeline, trainLocation and currentPosition; changes show only when rows are bound
 * again.
 */
package app.train;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import app.rail.common.AdHelper;
import app.rail.common.AppUtils;
import app.rail.common.TimeUtils;
import app.route.JourneyPosition;
import app.route.JourneyTimeline;
import app.route.StopEntry;
import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;
import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainRoute;
import com.ralnodex.railapps.view.TrainLiveStatus;
import com.rail.time.R;
import util.Ordinals;

import java.util.ArrayList;
import java.util.List;

public class LiveTrainStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter {

    /**
     * Set in onAttachedToRecyclerView; null until the adapter is attached.
     */
    public RecyclerView recyclerView;
    public final TrainLiveStatus.LocationClickListener clickListener;
    public List<StopEntry> stops = new ArrayList<>();
    public Context context;
    public JourneyTimeline timeline;
    public RAppsTrainLocation trainLocation;
    /**
     * Where the train is now; while null, no card shows the train icon.
     */
    public JourneyPosition currentPosition;

    /**
     * Returned by getItemViewType when no timeline is set; onCreateViewHolder maps it to the
     * default card layout.
     */
    private static final int VIEW_TYPE_ITEM = 0;

    public LiveTrainStatusAdapter(
            RAppsTrainLocation location,
            Context context,
            TrainLiveStatus.LocationClickListener listener
    ) {
        this.trainLocation = location;
        this.context = context;
        this.currentPosition = null;
        this.clickListener = listener;
        AdHelper.initialize(context);
    }

    @Override
    public int getItemCount() {
        // No timeline means an empty list, which keeps the binders from running against a null
        // timeline.
        if (timeline == null) return 0;
        return timeline.getItemCount();
    }

    @Override
    public int getItemViewType(int pos) {
        if (timeline == null) return VIEW_TYPE_ITEM;
        int itemType = timeline.getItemType(pos);
        // The view type is the ordinal, not the raw timeline type, so the cases in
        // onCreateViewHolder and onBindViewHolder are ordinals too.
        return Ordinals.toOrdinal(itemType);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (timeline == null) return;

        int type = timeline.getItemType(position);

        // Ordinals 1 and 3 get their card height from the item weight, 2 and 5 keep their layout
        // height, 4 is a day title and 6 an ad row; any other ordinal binds nothing.
        switch (Ordinals.toOrdinal(type)) {
            case 2:
            case 5: {
                bindTrainCard(position, holder, false);
                break;
            }
            case 1:
            case 3: {
                bindTrainCard(position, holder, true);
                break;
            }
            case 4: {
                bindStationTitle(position, (StationNameViewHolder) holder);
                break;
            }
            case 6: {
                bindCardAdView((AdViewHolder) holder);
                break;
            }
        }
    }

    private void bindCardAdView(AdViewHolder holder) {
        // The banner is requested on every bind of an ad row, into the recycled holder's
        // container.
        AdHelper.addBannerWhenReady(context, holder.adContainer, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
    }

    private void bindStationTitle(int position, StationNameViewHolder holder) {
        // Day title rows show the same day label the sticky header shows for that position.
        holder.stationNameView.setText(timeline.getDayLabel(context, position));
    }

    public final void bindTrainCard(int position, RecyclerView.ViewHolder holder, boolean isStart) {
        TrainCardViewHolder cardHolder = (TrainCardViewHolder) holder;

        // Hidden first because holders are recycled: a card that once held the train would
        // otherwise keep showing the icon.
        cardHolder.trainIcon.setVisibility(View.INVISIBLE);

        // Bind station info from the regular stop or, for type 5, from the alternate stop
        final int type = Ordinals.toOrdinal(timeline.getItemType(position));
        // isAltStop is true only for ordinal 5, which makes bindStationInfo write the scheduled
        // times itself.
        switch (type) {
            case 1:
            case 3:
            case 2:
                bindStationInfo(cardHolder, timeline.getStopAt(position), position, false);
                break;
            case 5:
                bindStationInfo(cardHolder, timeline.getAltStop(position), position, true);
                break;
        }
        if (position < timeline.getItemCount()) {
            // Live data is looked up by the regular stop only, so a card whose getStopAt is null
            // gets no live times and reaches the else branch, which finds no stop either.
            RAppsTrainRoute correspondingLiveTrainData = getCorrespondingTrainData(trainLocation, timeline.getStopAt(position));
            if (correspondingLiveTrainData != null) {
                String actualArr = correspondingLiveTrainData.getActualArrival();

                String delayInArrival = correspondingLiveTrainData.getDelayInArrival();

                String expectedDepTime = correspondingLiveTrainData.getScheduleDeparture();
                String expectedArrTime = correspondingLiveTrainData.getScheduleArrival();

                String actualDep = correspondingLiveTrainData.getActualDeparture();
                String delayInDep = correspondingLiveTrainData.getDelayInDeparture();


                // Strictly over ten minutes turns the text red; ten or less, a missing delay or
                // one that fails to parse all use the on-time colour.
                if (isDelayOverTenMinutes(delayInArrival)) {
                    cardHolder.actualArrival.setTextColor(Color.RED);
                } else {
                    cardHolder.actualArrival.setTextColor(ContextCompat.getColor(context, R.color.color_ontime));
                }
                // The last getStationLabel argument pairs with the column written, the same
                // everywhere in this class: 1 scheduled arrival, 2 scheduled departure, 3 actual
                // arrival, 4 actual departure.
                actualArr = TimeUtils.getStationLabel(context, actualArr, position, timeline, 3);
                expectedArrTime = TimeUtils.getStationLabel(context, expectedArrTime, position, timeline, 1);
                cardHolder.actualArrival.setText(actualArr);
                cardHolder.expectedArrival.setText(expectedArrTime);

                if (isDelayOverTenMinutes(delayInDep)) {
                    cardHolder.actualDeparture.setTextColor(Color.RED);
                } else {
                    cardHolder.actualDeparture.setTextColor(ContextCompat.getColor(context, R.color.color_ontime));
                }
                actualDep = TimeUtils.getStationLabel(context, actualDep, position, timeline, 4);
                expectedDepTime = TimeUtils.getStationLabel(context, expectedDepTime, position, timeline, 2);
                cardHolder.actualDeparture.setText(actualDep);
                cardHolder.departureTime.setText(expectedDepTime);
            } else {
                // No live entry for this station: the actual columns fall back to the stop's
                // scheduled time and formatTime().
                StopEntry scheduleData = timeline.getStopAt(position);
                if (scheduleData != null) {
                    cardHolder.actualArrival.setText(TimeUtils.getStationLabel(context, scheduleData.time, position, timeline, 3));
                    cardHolder.actualDeparture.setText(TimeUtils.getStationLabel(context, scheduleData.formatTime(), position, timeline, 4));
                }
            }
            if (timeline != null) {
                String sourceStationCode = "";
                StopEntry stop;
                // The icon match uses the regular stop's code when there is one, else the
                // alternate stop's; with neither the code stays empty and no icon shows.
                if ((stop = timeline.getStopAt(position)) != null) {
                    sourceStationCode = stop.code;
                } else if ((stop = timeline.getAltStop(position)) != null) {
                    sourceStationCode = stop.code;
                }
                // Show the train icon on the card of the station the train is at
                if (currentPosition != null
                        && sourceStationCode != null
                        && !sourceStationCode.isEmpty()
                        && sourceStationCode.equals(currentPosition.stop.code)) {
                    cardHolder.trainIcon.setVisibility(View.VISIBLE);
                    int cardType = timeline.getItemType(position);
                    // This compares the raw timeline type, not its ordinal as the switches above
                    // do; only raw types 4 and 2 move the icon within the card.
                    if (cardType == 4 || cardType == 2) {
                        int cardHeight = timeline.getItemWeight(position);
                        // partialOffset scales the card height by currentPosition.distance; the
                        // divisor below stays 1.0 unless the timeline item is raw type 4 or 2.
                        double partialOffset = cardHeight * currentPosition.distance;
                        Double distance = 1.0d;
                        if (timeline.timelineItems.size() > position) {
                            JourneyTimeline.TimelineItem item = timeline.timelineItems.get(position);
                            if (item.type == 4 || item.type == 2) {
                                distance = item.distance;
                            }
                        }

                        // dividing offset to match perfectly positioned offset within this card
                        double offset = partialOffset / distance;
                        // The last row never repositions the icon. Example: weight 200,
                        // currentPosition.distance 0.3 and item distance 0.5 give 60 / 0.5 = 120;
                        // minus the 64 icon size that is 56, inside 0..136 (200 - 64), so the icon
                        // sits 56 dp below the line.
                        if (position < timeline.getItemCount() - 1) {
                            int trainIconSize = 64;
                            int bottomMargin = (int) offset;
                            bottomMargin -= trainIconSize;
                            bottomMargin = Math.min(bottomMargin, cardHeight - trainIconSize);// prevent overflow
                            bottomMargin = Math.max(bottomMargin, 0); // prevent negative
                            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                                    AppUtils.dpToPx(context, trainIconSize),
                                    AppUtils.dpToPx(context, trainIconSize)
                            );

                            // bottomMargin goes into the top slot of setMargins, so it is the gap
                            // below R.id.line, converted from dp to pixels.
                            lp.setMargins(
                                    AppUtils.dpToPx(context, 0),
                                    AppUtils.dpToPx(context, bottomMargin),
                                    0,
                                    0
                            );
                            // The icon is anchored between the views with ids barrier1 and
                            // barrier2 and under line, so the card layout must contain them.
                            lp.startToStart = R.id.barrier1;
                            lp.endToEnd = R.id.barrier2;
                            lp.topToBottom = R.id.line;
                            cardHolder.trainIcon.setLayoutParams(lp);
                        }
                    }
                }
            }
        }
        if (isStart) {
            // Cards bound with isStart take their height from the item weight in dp; a weight of
            // -1 keeps the layout's own height.
            if (timeline != null && timeline.getItemWeight(position) != -1) {
                ViewGroup.LayoutParams cardLayoutHeightParam = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(context, timeline.getItemWeight(position))
                );

                cardHolder.cardLayout.setLayoutParams(cardLayoutHeightParam);
            }
        }
    }

    // Bind station information (name, kilometer) to CardView
    public final void bindStationInfo(TrainCardViewHolder holder, StopEntry stationInfo, int position, boolean isAltStop) {
        // A null stop leaves every field as the recycled holder last had it.
        if (stationInfo == null) return;
        // Bind station code and name
        holder.stationName.setText(
                stationInfo.code + "-" + stationInfo.getLocalizedName()
        );

        // Bind kilometer
        holder.kilometer.setText(stationInfo.distance + context.getString(R.string.km));

        // Bind platform number
        if (stationInfo.platform != null && !stationInfo.platform.isEmpty()) {
            holder.platform.setText(context.getString(R.string.pf) + stationInfo.platform);
        } else {
            // Cleared so a recycled card does not keep another station's platform.
            holder.platform.setText("");
        }

        // With live route data present, regular stops leave the scheduled columns to
        // bindTrainCard, which fills them from the matching live entry.
        if (isAltStop || trainLocation == null || trainLocation.getTrainRoute() == null || trainLocation.getTrainRoute().size() <= 0) {
            // Scheduled times, unless live route data fills them in
            holder.expectedArrival.setText(TimeUtils.getStationLabel(context, stationInfo.time, position, timeline, 1));
            holder.departureTime.setText(TimeUtils.getStationLabel(context, stationInfo.formatTime(), position, timeline, 2));
        }
    }

    /**
     * The last character is dropped before parsing: "15m" parses 15 and returns true, "10m"
     * returns false, and a one-character string parses as empty, throws NumberFormatException and
     * returns false.
     */
    public final boolean isDelayOverTenMinutes(String delayInMinutes) {
        if (delayInMinutes == null || delayInMinutes.isEmpty()) {
            return false;
        }
        try {
            int delay = Integer.parseInt(delayInMinutes.substring(0, delayInMinutes.length() - 1));
            return delay > 10;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        int resourceId;
        // Ordinal 3 and any unknown type use the plain card layout.
        resourceId = switch (viewType) {
            case 1 -> R.layout.livetraincardstart;
            case 2 -> R.layout.livetraincardend;
            case 4 -> R.layout.livetrainheader;
            case 6 -> R.layout.livetraincard_ad;
            case 5 -> R.layout.livetrainintrmdcard;
            default -> R.layout.livetraincard;
        };

        view = inflater.inflate(resourceId, parent, false);
        // Every row, ads and day titles included, sends clicks to the same listener.
        view.setOnClickListener(clickListener);

        return switch (viewType) {
            case 1, 2, 3, 5 -> new TrainCardViewHolder(view);
            case 4 -> new StationNameViewHolder(view);
            case 6 -> new AdViewHolder(view);
            // Only ordinals 1 to 6 get a holder; any other view type gets null.
            default -> null;
        };
    }


    @Override
    public void bindHeaderData(View header, int position) {
        ((TextView) header.findViewById(R.id.textViewStationName)).setText(timeline == null ? "" : timeline.getDayLabel(context, position));
    }

    @Override
    public boolean isHeader(int position) {
        // Compares the raw timeline type with 5, not its ordinal, and only for positions inside
        // the timeline.
        return (
                timeline != null &&
                        timeline.getItemCount() > position &&
                        timeline.getItemType(position) == 5
        );
    }


    // Find corresponding train data for the given station item
    private RAppsTrainRoute getCorrespondingTrainData(RAppsTrainLocation location, StopEntry item) {
        // Returns the first route entry whose station code equals the stop's code, or null when
        // the location, route, stop or code is missing or nothing matches.
        List<RAppsTrainRoute> trainRoute = location == null ? null : location.getTrainRoute();
        if (trainRoute == null || item == null) {
            return null;
        }
        String itemCode = item.code;
        if (itemCode == null) return null;
        for (RAppsTrainRoute stationData : trainRoute) {
            if (stationData.getStationCode().contentEquals(itemCode)) {
                return stationData;
            }
        }

        return null; // No match found
    }

    /**
     * Holds the views a station card binds; created for ordinals 1, 2, 3 and 5.
     */
    public static class TrainCardViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cardLayout;
        public View card;
        public TextView stationName;
        public TextView kilometer;
        public TextView platform;
        public TextView actualArrival;
        public TextView expectedArrival;
        public TextView actualDeparture;
        public TextView departureTime;
        public ImageView trainIcon;

        public TrainCardViewHolder(View itemView) {
            super(itemView);
            this.card = itemView;
            trainIcon = itemView.findViewById(R.id.trainlocation);
            // The inflated root must be a ConstraintLayout or this cast throws.
            cardLayout = (ConstraintLayout) itemView;
            stationName = itemView.findViewById(R.id.textViewStationName);
            kilometer = itemView.findViewById(R.id.textViewKilometer);
            platform = itemView.findViewById(R.id.textViewPlatform);
            actualArrival = itemView.findViewById(R.id.textViewActualArrival);
            expectedArrival = itemView.findViewById(R.id.textViewExpArrival);
            actualDeparture = itemView.findViewById(R.id.textViewDepActual);
            departureTime = itemView.findViewById(R.id.textViewDepTime);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ad);
        }
    }

    public static class StationNameViewHolder extends RecyclerView.ViewHolder {
        public TextView stationNameView;

        public StationNameViewHolder(View view) {
            super(view);
            // Same view id as the sticky header text that bindHeaderData fills.
            stationNameView = view.findViewById(R.id.textViewStationName);
        }
    }
}
