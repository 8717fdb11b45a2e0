/*
 * Stateless button handler that cancels the dialog it is attached to, so one shared INSTANCE can
 * serve every dialog.
 */
package app.rail.ui;

import android.content.DialogInterface;

/** Cancels the dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
