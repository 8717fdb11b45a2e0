/*
 * Button handler that dismisses its dialog; kind 0 and kind 1 are shared as two instances, and
 * every kind takes the same dismiss call.
 */
package app.rail.ui;

import android.content.DialogInterface;

/** Shared dismiss action for status dialogs. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener STATION_INSTANCE = new DismissClickListener(0);
    public static final DismissClickListener STATUS_INSTANCE = new DismissClickListener(1);

    /**
     * Only selects a switch branch; the result is the same for any value.
     */
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
