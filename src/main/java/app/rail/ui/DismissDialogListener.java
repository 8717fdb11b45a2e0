package app.rail.ui;

import android.content.DialogInterface;

import com.ralnodex.railapps.view.TrainLiveStatus;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public static final DismissDialogListener INSTANCE = new DismissDialogListener();
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    int flag = TrainLiveStatus.DEFAULT_FLAG;
    dialogInterface.dismiss();
  }
}
