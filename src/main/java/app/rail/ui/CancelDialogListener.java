package app.rail.ui;

import android.content.DialogInterface;

import com.ralnodex.railapps.view.TrainLiveStatus;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = TrainLiveStatus.DEFAULT_FLAG;
        dialogInterface.cancel();
    }
}
