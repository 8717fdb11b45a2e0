/*
 * Dialog click listener with two behaviours chosen by kind. Kind 0 asks a TrainListActivity for
 * storage write and read permissions. Any other kind dismisses the dialog and finishes the
 * activity held by a TrainListAdapter.
 */
package app.rail.ui;

import android.Manifest;
import android.content.DialogInterface;

import app.train.TrainListAdapter;

import com.ralnodex.railapps.view.TrainListActivity;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

public final class PermissionOrDismissListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public PermissionOrDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                TrainListActivity activity = (TrainListActivity) target;
                Objects.requireNonNull(activity);
                // Request code 10 is the value the activity's permission-result callback receives;
                // this branch leaves the dialog open.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                break;
            default:
                TrainListAdapter adapter = (TrainListAdapter) target;
                Objects.requireNonNull(adapter);
                // The dialog is dismissed before the activity that hosts it is finished.
                dialog.dismiss();
                adapter.activity.finish();
        }
    }
}
