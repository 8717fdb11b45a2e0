package app.rail.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralnodex.railapps.view.NewsSearchActivity;
import com.ralnodex.railapps.view.TrainLiveStatus;
import com.rail.time.R;

import java.util.Objects;

public final class DialogActionClickListener implements View.OnClickListener {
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
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 1:
                NewsSearchActivity newsActivity = (NewsSearchActivity)this.target;
                Objects.requireNonNull(newsActivity);
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                newsActivity.startActivityForResult(intent, 0);
                return;
            default:
                TrainLiveStatus statusActivity = (TrainLiveStatus)this.target;
                if (statusActivity.bottomSheetBehavior.getState() == 4) {
                    statusActivity.bottomSheetBehavior.setState(3);
                    statusActivity.arrowButton.setImageResource(R.drawable.ic_chevron_double_down);
                } else {
                    statusActivity.bottomSheetBehavior.setState(4);
                    statusActivity.arrowButton.setImageResource(R.drawable.ic_chevron_double_up);
                }
        }
    }


}
