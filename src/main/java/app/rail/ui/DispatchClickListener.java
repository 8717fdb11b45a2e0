/*
 * Runs one of three click actions, picked by the kind fixed at construction, against a target
 * whose type must match that kind or the cast throws ClassCastException. Kind 0 closes a
 * DateDialogFragment's dialog. Kind 1 hides the keyboard and starts a search on a
 * NewsSearchActivity. Every other kind opens a detail fragment for the clicked seat item through a
 * SeatRackActivity.BogieAdapter.
 */
package app.rail.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import seatlayout.ItemDetailFragment;
import app.route.Schedule;
import com.ralnodex.railapps.view.NewsSearchActivity;
import com.ralnodex.railapps.view.SeatRackActivity;
import com.rail.time.R;

/** Click listener that runs one of several click actions, chosen by {@code kind}. */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object self, int kind) {
        this.kind = kind;
        this.target = self;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0: {
            DialogFragment fragment = (DateDialogFragment) target;
            Dialog dialog = fragment.getDialog();
            // getDialog() returns null when the fragment holds no dialog, so it is checked before
            // dismissing.
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        case 1: {
            NewsSearchActivity activity = (NewsSearchActivity) target;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            activity.searchNews(activity.searchField.getText().toString());
            return;
        }
        default: {
            SeatRackActivity.BogieAdapter adapter = (SeatRackActivity.BogieAdapter) target;
            Schedule.NamedItem tag = (Schedule.NamedItem) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", tag.id);
            bundle.putParcelable("reversals", SeatRackActivity.seatData);
            // The list index comes from the tag id, and an id that does not parse leaves it at 1;
            // for example "3" reads ALL_ITEMS entry 3, while "X" reads entry 1.
            int index = 1;
            try {
                index = Integer.parseInt(tag.id);
            } catch (NumberFormatException e) {
            }
            Fragment fragment = new ItemDetailFragment(SeatRackActivity.seatHelper.layoutForCode(
                    Schedule.ALL_ITEMS.get(index).name));
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The new fragment replaces whatever the detail container holds and is tagged with the
            // item id, so the fragment manager can later find it by that id.
            transaction.replace(R.id.item_detail_container, fragment, tag.id);
            transaction.commit();
            return;
        }
        }
    }
}
