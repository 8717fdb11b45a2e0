/*
 * Self-rescheduling task that shows how long ago the train's location was last updated, formatted
 * as relative minutes by TimeUtils. It posts a new copy of itself on the activity's handler every
 * 60 seconds.
 */
package app.rail.ui;

import app.rail.common.TimeUtils;

import com.ralnodex.railapps.view.TrainLiveStatus;

public class LastUpdatedRefresher implements Runnable {
    public final TrainLiveStatus status;

    public LastUpdatedRefresher(TrainLiveStatus status) {
        this.status = status;
    }

    @Override
    public void run() {
        // If there is no location or no update time, the text is not changed and no further
        // refresh is posted, so the chain stops.
        if(this.status.trainLocation!=null) {
            if(this.status.trainLocation.getLastUpdatedTime() != null) {
                this.status.updatedText.setText(TimeUtils.toRelativeMinutes(this.status.trainLocation.getLastUpdatedTime(),
                        this.status.getApplicationContext()));
                if (this.status.handler != null) {
                    // Every pending callback and message on the handler is cleared first, so only
                    // one refresh chain stays queued.
                    this.status.handler.removeCallbacksAndMessages(null);
                    this.status.handler.postDelayed(new LastUpdatedRefresher(this.status), 60000);
                }
            }
        }
    }
}
