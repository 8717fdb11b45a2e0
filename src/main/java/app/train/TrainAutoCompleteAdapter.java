/*
 * Backs the drop-down with its own filtered list instead of ArrayAdapter's storage. TrainFilter
 * asks the activity-scoped StationViewModel for trains on chosen keystrokes, hands the results to
 * a ServerResponseDispatcher of kind 6, and at once returns prefix matches from the trains already
 * loaded. typed is written on the filter's worker thread and read by showLoaded.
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

import com.rail.time.R;

import java.util.ArrayList;
import java.util.List;

import handlers.ErrorSink;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import model.Train;
import train.data.ServerResponseDispatcher;
import viewmodel.StationViewModel;

/**
 * Drop-down of trains for the train name/number field: the first keystroke loads up to 20 trains whose
 * number or name starts with the text, the third one up to 100; the list is then filtered locally, and
 * again when the trains arrive.
 */
public class TrainAutoCompleteAdapter extends ArrayAdapter<Train> {
    public final CompositeDisposable disposables;
    public final TrainFilter filter = new TrainFilter();
    public final int itemLayout;
    public final StationViewModel viewModel;
    public List<Train> allTrains = new ArrayList<>(); // trains loaded from the database
    public List<Train> filteredTrains; // trains matching the text
    public CharSequence typed; // the text last filtered

    public TrainAutoCompleteAdapter(Context context, int layout, List<?> objects, CompositeDisposable disposables) {
        // Only the layout goes to ArrayAdapter; the count and items come from filteredTrains.
        super(context, layout);
        this.itemLayout = layout;
        this.disposables = disposables;
        // The context must be a FragmentActivity; the view model is scoped to that activity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(StationViewModel.class);
    }

    @Override
    public Train getItem(int position) {
        // Returns null for a position past the filtered list, or before any filtering has run.
        return filteredTrains != null && filteredTrains.size() > position ? filteredTrains.get(position) : null;
    }

    @Override
    public int getCount() {
        return filteredTrains != null ? filteredTrains.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        Train train = getItem(position);
        ((TextView) convertView.findViewById(R.id.custom_textView_code)).setText(train.trainNo);
        ((TextView) convertView.findViewById(R.id.custom_textView_name)).setText(train.getName());
        return convertView;
    }

    /** Loaded trains whose number or name starts with the text. */
    public List<Train> matching(CharSequence constraint) {
        List<Train> matching = new ArrayList<>();
        // Null or empty text matches nothing, so the list empties when the field is cleared.
        if (constraint == null || constraint.length() == 0) {
            return matching;
        }
        // Names are lowered before comparing but numbers aren't: "exp" matches a name starting
        // "Express", and "12" matches number "12951".
        String text = constraint.toString().trim().toLowerCase();
        // Iterates over a copy so trains added to allTrains while this loop runs don't break the
        // iteration.
        for (Train train : new ArrayList<>(allTrains)) {
            String name = train.getName();
            if ((train.trainNo != null && train.trainNo.startsWith(text))
                    || (name != null && name.toLowerCase().startsWith(text))) {
                matching.add(train);
            }
        }
        return matching;
    }

    /** Trains that arrived after the keystroke that asked for them: list those matching the text typed since. */
    public void showLoaded() {
        filteredTrains = matching(typed);
        if (filteredTrains.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    public class TrainFilter extends Filter {
        public TrainAutoCompleteAdapter adapter() {
            return TrainAutoCompleteAdapter.this;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Stored so showLoaded can re-match trains that arrive later against this text.
            typed = constraint;
            // Loads only when the text is non-empty and either nothing is loaded yet or the length
            // is 1 or 3. Typing 1, 12, 123 loads at 1 (up to 20) and at 123 (up to 100), and at 12
            // only if allTrains is still empty.
            if (constraint != null && constraint.length() > 0
                    && (allTrains.isEmpty() || constraint.length() == 1 || constraint.length() == 3)) {
                // The limit uses the untrimmed length and the query the trimmed text; errors go to
                // ErrorSink.
                disposables.add(viewModel.searchTrains(constraint.toString().trim(), constraint.length() >= 3 ? 100 : 20)
                        .subscribe(new ServerResponseDispatcher(this, 6), ErrorSink.INSTANCE, Functions.EMPTY_ACTION));
            }
            // Matches come only from trains already loaded; a load started above shows up later
            // through showLoaded.
            List<Train> matching = matching(constraint);
            FilterResults results = new FilterResults();
            results.values = matching;
            results.count = matching.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, where the shared list is swapped.
            filteredTrains = (List<Train>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            Train train = (Train) resultValue;
            // The field shows the number and the name separated by two spaces, e.g. "12951  name".
            return train.trainNo + "  " + train.getName();
        }
    }
}
