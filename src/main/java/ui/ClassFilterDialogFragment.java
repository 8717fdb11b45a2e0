package ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.rail.ui.SelectionCallback;

import com.rail.time.R;

/**
 * Class filter of the train list: a pick is passed to the host's onSelected as its label ("All
 * classes", "SL: Sleeper", ...), whose code before the colon selects the fare shown.
 */
public class ClassFilterDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] labels = getResources().getStringArray(R.array.class_filter_labels);
        return new AlertDialog.Builder(requireActivity())
                .setItems(labels, (dialog, which) -> {
                    SelectionCallback callback = (SelectionCallback) getActivity();
                    if (callback != null) {
                        callback.onSelected(labels[which]);
                    }
                    dismiss();
                })
                .create();
    }
}
