package seatlayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.route.Schedule;
import app.train.SeatLayoutAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the seat layouts of one CoachLayout in a tabbed pager; layout is fixed at construction, or,
 * when the framework makes the fragment anew (after rotation), found from its item in onCreate.
 */
public class ItemDetailFragment extends Fragment {
    /**
     * The item this fragment is presenting.
     */
    public Schedule.NamedItem coach;
    public Schedule reversals;
    public CoachLayout layout;
    public ItemDetailFragment() {
    }

    public ItemDetailFragment(@NonNull final CoachLayout coachLayout) {
        layout = coachLayout;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, coach and reversals stay null.
        if (getArguments() != null) {
            reversals = getArguments().getParcelable("reversals");
            coach = Schedule.ITEMS_BY_NAME.get(getArguments().getString("item_id"));
            if (layout == null && coach != null) {
                layout = new LayoutCatalog().layoutForCode(coach.name);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(com.rail.time.R.layout.item_detail, container, false);

        // A null coach returns the bare view with no adapter or tabs; a null reversals is passed on
        // unchanged.
        if (coach != null) {
            final ViewPager viewPager = view.findViewById(com.rail.time.R.id.viewPager);
            viewPager.setAdapter(new SeatLayoutAdapter(getChildFragmentManager(),layout, reversals));
            final TabLayout tabLayout = view.findViewById(com.rail.time.R.id.tabLayoutid );
            tabLayout.setupWithViewPager(viewPager);
        }

        return view;
    }
}
