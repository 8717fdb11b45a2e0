/*
 * Lists saved recent searches in card rows for a SpotSearchFragment: each card shows the train
 * number, the search's startDate and the route as FROM-TO station codes, and a tap hands the row's
 * position to a RouteClickListener built with this adapter. The list is kept by reference, so
 * changes the caller makes show up after a notify call.
 */
package app.train;

import app.rail.common.RecentSearch;
import app.rail.ui.SpotSearchFragment;
import lib.RouteNode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import java.util.ArrayList;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SpotSearchFragment fragment;
    public final ArrayList<RecentSearch> searches;

    public RecentSearchAdapter(ArrayList<RecentSearch> searches, SpotSearchFragment fragment) {
        this.searches = searches;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recetitem, parent, false);
        // The recetitem layout's root must be a CardView; any other root fails this cast.
        return new RecentSearchViewHolder((CardView) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        RecentSearchViewHolder holder = (RecentSearchViewHolder) h;
        holder.fieldNumber.setText(searches.get(position).trainNo);
        // fieldName shows the startDate, not a train name.
        holder.fieldName.setText(searches.get(position).startDate);
        RouteNode route = searches.get(position).route;
        if (route == null) {
            // Blanks the text so a recycled card doesn't keep a previous route.
            holder.fieldStation.setText("");
        } else {
            String from = route.from.code;
            String to = route.to.code;
            // Example: codes AB and CD give AB-CD.
            holder.fieldStation.setText(from + "-" + to);
        }

        // The listener gets the position at bind time.
        h.itemView.setOnClickListener(new RouteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView fieldNumber;
        public final TextView fieldName;
        public final TextView fieldStation;

        public RecentSearchViewHolder(CardView itemView) {
            super(itemView);
            fieldNumber = itemView.findViewById(R.id.fieldNum);
            fieldName = itemView.findViewById(R.id.fieldName);
            fieldStation = itemView.findViewById(R.id.fieldStn);
        }
    }


}
