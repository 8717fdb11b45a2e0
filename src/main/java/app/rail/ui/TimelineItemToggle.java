/*
 * Toggles the timeline row at index when run as a Callable, using the live status screen's
 * location, selected date, application context and destination code. Rows whose type maps to
 * ordinal 1 or 3 are expanded and rows of ordinal 5 collapsed. It returns true after a collapse,
 * expandItem's result after an expand attempt, and false otherwise.
 */
package app.rail.ui;

import android.content.Context;

import app.route.DateOption;
import app.route.JourneyTimeline;

import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;
import com.ralnodex.railapps.view.TrainLiveStatus;

import java.util.List;
import java.util.concurrent.Callable;

import util.Ordinals;

public final class TimelineItemToggle implements Callable {
    public final TrainLiveStatus.LocationClickListener owner;
    public final int index;

    public TimelineItemToggle(TrainLiveStatus.LocationClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }


    @Override
    public final Object call() {
        TrainLiveStatus.LocationClickListener listener = this.owner;
        int position = this.index;
        TrainLiveStatus status = listener.outer;
        JourneyTimeline timeline = status.adapter.timeline;
        RAppsTrainLocation location = status.trainLocation;
        DateOption option = status.dateFilter.selectedDate;
        Context context = status.getApplicationContext();
        String destCode = listener.outer.destCode;
        List<JourneyTimeline.TimelineItem> items = timeline.timelineItems;
        boolean handled;
        // Locks the item list for the whole check-and-change so the size and types read here still
        // hold when the timeline is edited.
        synchronized (items) {
            handled = false;
            // A stale index past the end does nothing and yields false.
            if (timeline.timelineItems.size() > position) {
                int ordinal = Ordinals.toOrdinal(timeline.timelineItems.get(position).type);
                if (ordinal != 1 && ordinal != 3) {
                    if (ordinal == 5) {
                        timeline.collapseItem(position, location, option, context, destCode);
                        handled = true;
                    }
                } else {
                    // Expand only when the item is not already followed by its details
                    int next = position + 1;
                    // Example: with size 4 and position 1, item 2 of type 5 followed by item 3 of
                    // type 6 counts as already expanded, so expandItem isn't called; the last row,
                    // where next equals size, is never expanded.
                    if (next < timeline.timelineItems.size() && timeline.timelineItems.get(next).type != 6) {
                        int afterNext = position + 2;
                        if (timeline.timelineItems.size() <= afterNext
                                || timeline.timelineItems.get(next).type != 5
                                || timeline.timelineItems.get(afterNext).type != 6) {
                            handled = timeline.expandItem(position, location, option, context, destCode);
                        }
                    }
                }
            }
        }
        return handled;
    }

}
