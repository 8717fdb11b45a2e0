/*
 * Button handler that cancels the dialog and opens the system app-details settings screen for the
 * activity's own package.
 */
package app.rail.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralnodex.railapps.view.TrainLiveStation;

import java.util.Objects;

/** Opens this app's Android settings screen. */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final TrainLiveStation activity;

    public SettingsClickListener(TrainLiveStation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts builds a package-scheme URI from the package name, which tells the
        // settings action which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // When the user leaves settings, the activity's onActivityResult receives request code
        // 101.
        activity.startActivityForResult(intent, 101);
    }
}
