/*
 * Dialog button handler that clears the activity's notifications and then refreshes it. The which
 * argument is ignored, so every button does the same thing.
 */
package app.rail.ui;

import android.content.DialogInterface;

import com.ralnodex.railapps.view.MainActivity;

public final class BackgroundDownloadListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public BackgroundDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //cancel all notifications
        activity.cancelNotifications();
        activity.refresh();
    }
}
