/*
 * Handles a dialog button click by closing the dialog and opening the system app-details settings
 * screen for this app. The screen is launched from the hosting activity, so the result comes back
 * to that activity.
 */
package app.rail.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainListActivity;

import java.util.Objects;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects how host is cast in onClick: 0 means MainActivity and every other value means
     * TrainListActivity. If kind does not match the real host type, the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object host;
    public SettingsDialogListener(androidx.appcompat.app.AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) host;
                Objects.requireNonNull(activity);
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app makes the settings screen open on this app's own
                // details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 101 lets the host's onActivityResult recognise the return from
                // settings. The which argument is ignored, so any button ends up here.
                activity.startActivityForResult(intent, 101);
                return;
            default:
                TrainListActivity activity2 = (TrainListActivity) host;
                Objects.requireNonNull(activity2);
                dialog.cancel();
                Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent2.setData(Uri.fromParts("package", activity2.getPackageName(), null));
                activity2.startActivityForResult(intent2, 101);
                return;
        }
    }
}
