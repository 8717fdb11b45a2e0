package app.rail.ui;

import android.content.DialogInterface;

/**
 * Both kinds end in cancel(), which, unlike dismiss(), also notifies the dialog's cancel listener.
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
                dialog.cancel();
                break;
            default:
                dialog.cancel();
        }
    }
}
