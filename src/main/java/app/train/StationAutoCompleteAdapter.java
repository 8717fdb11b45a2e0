/*
 * Suggests stations for an autocomplete field by a case-insensitive prefix match of the typed text
 * on station name or code. StationFilter.performFiltering stores the text in typed, clears
 * allStations on an empty query or a first character, subscribes to view-model searches for 20
 * matches when nothing is loaded and 100 at the third character, and filters what is already
 * loaded; publishResults then swaps in filteredStations. Searches complete later, so showLoaded
 * re-runs the match against the latest typed text. getCount and getItem read only
 * filteredStations, never the list given to the constructor.
 */
package app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.internal.functions.Functions;
import train.data.CallbackDispatcher;
import io.reactivex.disposables.CompositeDisposable;
import com.rail.time.R;
import handlers.ErrorSink;
import model.Station;
import viewmodel.StationViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StationAutoCompleteAdapter extends ArrayAdapter {
    /**
     * Supplied by the caller; every search subscription is added to it.
     */
    public final CompositeDisposable disposables;
    public final StationFilter filter = new StationFilter();
    public final int itemLayout;
    public final StationViewModel stationViewModel;
    public List<Station> allStations; // Loaded stations searched by the filter
    public List<Station> filteredStations; // List for filtered results
    public CharSequence typed; // the text last filtered


    public StationAutoCompleteAdapter(
            Context context,
            int layout,
            List<Station> objects,
            CompositeDisposable disposables
    ) {
        super(context, layout, objects);
        this.itemLayout = layout;
        this.disposables = disposables;
        // The context must be a FragmentActivity or the cast throws; the view model is scoped to
        // that activity.
        stationViewModel = ViewModelProviders.of((FragmentActivity) context).get(StationViewModel.class);
    }

    @Override
    public Station getItem(int position) {
        // No results or an out-of-range position give null rather than throwing.
        return filteredStations != null && filteredStations.size() > position ? filteredStations.get(position) : null;
    }

    @Override
    public int getCount() {
        return filteredStations != null ? filteredStations.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        // A recycled row is reused and both text views are rewritten; the position must exist in
        // filteredStations or requireNonNull throws.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(itemLayout, parent, false);
        }

        ((TextView) convertView
                .findViewById(R.id.custom_textView_code))
                .setText(Objects.requireNonNull(getItem(position)).code);

        ((TextView) convertView
                .findViewById(R.id.custom_textView_name))
                .setText(Objects.requireNonNull(getItem(position)).getDisplayName());

        return convertView;
    }

    /** Stations that arrived after the keystroke that asked for them: list those matching the text typed since. */
    public void showLoaded() {
        // Example: with typed "ne", a station whose name or code starts with "ne" in any case is
        // kept; an empty or null typed keeps nothing, which invalidates the list.
        List<Station> matching = new ArrayList<>();
        String text = typed == null ? "" : typed.toString().toLowerCase();
        for (Station station : allStations) {
            if (!text.isEmpty() && (station.name.toLowerCase().startsWith(text) || station.code.toLowerCase().startsWith(text))) {
                matching.add(station);
            }
        }
        filteredStations = matching;
        if (matching.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    public class StationFilter extends Filter {
        /**
         * Length that counts as an empty query.
         */
        public static final int INITIAL_COUNT = 0;
        /**
         * Guards the search subscriptions and the reset for an empty query; the matching loop
         * reads allStations without it.
         */
        public final Object lock = new Object();

        /**
         * Gives the outer adapter to code that holds only this filter, such as the
         * CallbackDispatcher objects it is passed to.
         */
        public StationAutoCompleteAdapter adapter() {
            return StationAutoCompleteAdapter.this;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Stored first so showLoaded matches late results against the newest text.
            typed = constraint;
            // A field's first character (the adapter may hold another field's stations): start over
            if (allStations == null || (constraint != null && constraint.length() == 1)) {
                allStations = new ArrayList<>();
            }

            // Nothing loaded yet: request a first batch of matches
            if ((allStations == null || allStations.size() <= 0) && constraint != null) {
                synchronized (lock) {
                    disposables.add(stationViewModel
                            .searchStations(constraint
                                    .toString(), 20)
                            .subscribe(new CallbackDispatcher(this, 6), ErrorSink.INSTANCE, Functions.EMPTY_ACTION));
                }
            }

            // Check if constraint is empty or null
            if (constraint == null || constraint.length() == INITIAL_COUNT) {
                synchronized (lock) {
                    // Empty query: start over with an empty list
                    allStations = new ArrayList<Station>();
                    List<Station> values = allStations;
                    results.values = values;
                    results.count = values.size();
                }
            } else {
                // Three characters typed: request a larger batch of matches
                if (constraint.length() == 3) {
                    disposables.add(stationViewModel
                            .searchStations(constraint.toString(), 100)
                            .subscribe(new CallbackDispatcher(this, 3), ErrorSink.INSTANCE, Functions.EMPTY_ACTION));
                }
                String lowerCaseConstraint = constraint.toString().toLowerCase();

                // Filter the stations based on the constraint
                List<Station> matchingValues = new ArrayList<>();
                // Each station is added at most once: by name prefix, otherwise by code prefix.
                for (Station station : allStations) {
                    if (station.name.toLowerCase().startsWith(lowerCaseConstraint)) {
                        matchingValues.add(station);
                    } else if (station.code.toLowerCase().startsWith(lowerCaseConstraint)) {
                        matchingValues.add(station);
                    }
                }
                results.values = matchingValues;
                results.count = matchingValues.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Update the filtered station list and notify listeners
            if (results.values != null) {
                // performFiltering always stores an ArrayList, so this cast holds.
                filteredStations = (ArrayList<Station>) results.values;
            } else {
                filteredStations = null; // Reset if there are no values
            }

            // An empty result invalidates the data instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged(); // Notify adapter of data changes
            } else {
                notifyDataSetInvalidated(); // Notify that the data is invalidated
            }
        }
    }
}
