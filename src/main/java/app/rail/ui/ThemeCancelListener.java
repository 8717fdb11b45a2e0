/*
 * Closes the theme dialog when its cancel view is clicked; if the fragment has no dialog at that
 * moment, the click does nothing.
 */
package app.rail.ui;

import android.app.Dialog;
import android.view.View;

public final class ThemeCancelListener implements View.OnClickListener {
    public final ThemeDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ThemeCancelListener(ThemeDialogFragment themeDialogFragment) {
        fragment = themeDialogFragment;
    }
}
