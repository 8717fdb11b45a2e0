/*
 * Shows one tab page of a CoachLayout. The page index selects which layout resource is inflated,
 * and pages of category 9 or 10 layouts also list the rake's reversal stops. When the framework
 * recreates the page, its layout and reversals come from the parent ItemDetailFragment and its
 * index from the arguments.
 */
package seatlayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.route.Schedule;
import app.route.StringPair;

import com.rail.time.R;

public class SeatLayoutFragment extends Fragment {
    public CoachLayout layout;
    public int index;
    public Schedule reversals;

    /** Made anew by the framework (after rotation): the page takes its coach from the ItemDetailFragment holding it. */
    public SeatLayoutFragment() {
    }

    public SeatLayoutFragment(@NonNull CoachLayout layout, int index, Schedule reversals) {
        this.layout = layout;
        this.index = index;
        this.reversals = reversals;
        // The index goes into the arguments because, unlike the fields, they survive recreation
        // through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (layout == null) {
            // The cast assumes this page is a child of an ItemDetailFragment;
            // requireParentFragment throws if there is no parent fragment.
            ItemDetailFragment holder = (ItemDetailFragment) requireParentFragment();
            if (holder.layout == null) {
                // the holder's coach is no longer known (the process was ended): no page
                return null;
            }
            layout = holder.layout;
            index = requireArguments().getInt("index");
            reversals = holder.reversals;
        }

        // An index at or past layoutCount, whose slot holds -1, inflates seatlyt_slr instead.
        if (layout.layoutCount > index) {
            rootView = inflater.inflate(layout.layoutIds[index],null, false);
        } else {
            rootView = inflater.inflate(R.layout.seatlyt_slr,null, false);
        }

        if (layout.category == 9 || layout.category == 10){
			String str;
			TextView reversalsView = rootView.findViewById(R.id.rake_reversals);
			// A layout without a rake_reversals view, or a page with no reversals, is left as
			// inflated.
			if (reversalsView != null &&reversals != null) {
				if (reversals.location != null && !reversals.location.isEmpty()) {
					// Every stop that is one of the "-"-separated reversal codes, one per line.
					String [] reversalCodes = reversals.location.split("-");
					StringBuilder builder = new StringBuilder();
					for (StringPair pair : this.reversals.items) {
						// Example: location "AB-CD" gives codes AB and CD, so an item ("AB", x)
						// appends "AB - x". A code listed twice appends its stop twice, and if no
						// stop matches the text is empty.
						for (String code : reversalCodes) {
							if (pair.first.contentEquals(code)) {
								builder.append(pair.first + " - " + pair.second).append("\n");
							}
						}
					}
					str = builder.toString();
				} else {
					str = "No reversals";
				}
				reversalsView.setText(str);
			}
		}

        return rootView;
    }
}
