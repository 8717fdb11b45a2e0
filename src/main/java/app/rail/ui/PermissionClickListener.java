/*
 * Button handler that asks the system for write and read external storage permissions on behalf of
 * an activity, under request code 10. Kind 0 expects a TrainLiveStation and any other kind a
 * TrainLiveStatus. The activity is stored as given and cast only when clicked, so a mismatched
 * kind throws ClassCastException then. The answer arrives in that activity's
 * onRequestPermissionsResult with code 10.
 */
package app.rail.ui;

import android.Manifest;
import android.content.DialogInterface;

import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/** Requests storage permissions for the host activity. */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PermissionClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                TrainLiveStation activity = (TrainLiveStation) this.target;
                Objects.requireNonNull(activity);
                // The dialog is not dismissed here; the system permission prompt is shown on top
                // of it.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                     Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                return;
            }
            default: {
                TrainLiveStatus activity = (TrainLiveStatus) this.target;
                Objects.requireNonNull(activity);
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                     Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                return;
            }
        }
    }
}
