/*
 * Dialog button handler that cancels the dialog and opens the system app-details settings screen
 * for this app from TrainLiveStatus.
 */
package app.rail.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralnodex.railapps.view.TrainLiveStatus;

import java.util.Objects;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final TrainLiveStatus activity;

    public OpenAppSettingsListener(TrainLiveStatus activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        dialogInterface.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI built from the app's package name tells the settings screen which app to
        // show.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 lets TrainLiveStatus recognise the return from settings in its
        // onActivityResult.
        activity.startActivityForResult(intent, 101);
    }
}
