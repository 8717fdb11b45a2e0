package app.rail.ui;

import android.content.DialogInterface;

import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainListActivity;

/**
 * Both kinds end in cancel(), which, unlike dismiss(), also notifies the dialog's cancel listener.
 * Kind only changes which static field is read.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    public static final CancelListener MAIN_CANCEL = new CancelListener(0);
    public static final CancelListener TRAIN_LIST_CANCEL = new CancelListener(1);

    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (kind) {
            case 0:
                int zeroCode = MainActivity.ZERO_CODE;
                dialog.cancel();
                break;
            default:
                int defaultIndex = TrainListActivity.defaultIndex;
                dialog.cancel();
        }
    }
}
