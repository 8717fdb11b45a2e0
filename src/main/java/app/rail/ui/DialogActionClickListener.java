/*
 * Routes a view click to one of three actions chosen by an integer kind, casting the target to the
 * type that kind expects. Kind 0 closes a LanguageDialogFragment's dialog. Kind 1 launches
 * free-form speech recognition from NewsSearchActivity. Any other value toggles the bottom sheet
 * of TrainLiveStatus. The kind and the target must match, or the cast throws ClassCastException
 * when the view is clicked.
 */
package app.rail.ui;

import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnodex.railapps.view.NewsSearchActivity;
import com.ralnodex.railapps.view.TrainLiveStatus;
import com.rail.time.R;

import java.util.Objects;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0, 1, or any other value for the bottom-sheet toggle.
     */
    public final int kind;
    public final Object target;

    public DialogActionClickListener(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LanguageDialogFragment dialogFragment = (LanguageDialogFragment)this.target;
                Dialog dialog = dialogFragment.getDialog();
                // getDialog() returns null when the fragment is not showing as a dialog, and then
                // nothing is dismissed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 1:
                NewsSearchActivity newsActivity = (NewsSearchActivity)this.target;
                Objects.requireNonNull(newsActivity);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Request code 0 is the code the speech result carries when it comes back to the
                // activity's onActivityResult.
                newsActivity.startActivityForResult(intent, 0);
                return;
            default:
                TrainLiveStatus statusActivity = (TrainLiveStatus)this.target;
                // Only the collapsed state expands the sheet; any other state, such as dragging or
                // hidden, collapses it. The arrow icon is flipped to point the way the next tap
                // will move the sheet.
                if (statusActivity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    statusActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    statusActivity.arrowButton.setImageResource(R.drawable.ic_chevron_double_down);
                } else {
                    statusActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    statusActivity.arrowButton.setImageResource(R.drawable.ic_chevron_double_up);
                }
        }
    }


}
