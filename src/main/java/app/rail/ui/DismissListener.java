/*
 * Closes the clicked dialog with dismiss(), which skips the cancel listener; it holds no state, so
 * one shared instance serves all dialogs.
 */
package app.rail.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener DISMISS_LISTENER = new DismissListener();

    public DismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
