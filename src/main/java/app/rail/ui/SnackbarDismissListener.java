package app.rail.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Bound to one Snackbar instance. The call affects only that snackbar.
 */
public final class SnackbarDismissListener implements View.OnClickListener {
        public final Snackbar snackbar;
        public SnackbarDismissListener(Snackbar snackbar) {
            this.snackbar = snackbar;
        }
        @Override
        public final void onClick(View view) {
            snackbar.dismiss();
        }
    }
