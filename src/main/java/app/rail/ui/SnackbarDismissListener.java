package app.rail.ui;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.ralnodex.railapps.view.MainActivity;

/**
 * Bound to one Snackbar instance. The call goes through the BaseTransientBottomBar supertype and
 * affects only that snackbar.
 */
public final class SnackbarDismissListener implements View.OnClickListener {
        public final Snackbar snackbar;
        public SnackbarDismissListener(Snackbar snackbar) {
            this.snackbar = snackbar;
        }
        @Override
        public final void onClick(View view) {
            BaseTransientBottomBar sb = this.snackbar;
            int zeroCode = MainActivity.ZERO_CODE;
            sb.dismiss();
        }
    }
