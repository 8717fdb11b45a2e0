/*
 * Handles view clicks for three kinds of host, chosen by kind. Kind 0 closes a
 * DateFilterDialogFragment's dialog, kind 1 empties a NewsSearchActivity's search field, and any
 * other kind starts free-form speech recognition from a PnrFragment. The target is cast only when
 * clicked, so a target of the wrong type for its kind throws ClassCastException at that point.
 */
package app.rail.ui;

import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.ralnodex.railapps.view.NewsSearchActivity;

import java.util.Objects;

/**
 * Dispatches the cancel, clear-search and voice-input actions.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DateFilterDialogFragment fragment = (DateFilterDialogFragment) this.target;
                // getDialog returns null when the fragment has no dialog, so dismiss is guarded.
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1:
                ((NewsSearchActivity) this.target).searchField.getText().clear();
                return;
            default: {
                PnrFragment fragment = (PnrFragment) this.target;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The recognizer's result comes back to the fragment's onActivityResult under
                // SPEECH_REQUEST_CODE.
                fragment.startActivityForResult(intent, PnrFragment.SPEECH_REQUEST_CODE);
                return;
            }
        }
    }
}
