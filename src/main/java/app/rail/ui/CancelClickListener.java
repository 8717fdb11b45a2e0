package app.rail.ui;

import android.content.DialogInterface;

import com.ralnodex.railapps.view.TrainLiveStation;

/** Cancels the dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int defaultPassingByType = TrainLiveStation.DEFAULT_PASSING_BY_TYPE;
        dialog.cancel();
    }
}
