package app.train;

import app.rail.common.RecentSearch;
import model.Station;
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

public class RouteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SpotSearchFragment listener;
    public final ArrayList<RecentSearch> routes;

    public RouteListAdapter(ArrayList<RecentSearch> routes, SpotSearchFragment listener) {
        this.routes = routes;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recetitem, parent, false);
        return new RouteViewHolder((CardView) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        RouteViewHolder holder = (RouteViewHolder) h;
        holder.fieldNumber.setText(routes.get(position).trainNo);
        holder.fieldName.setText(routes.get(position).startDate);
        RouteNode route = routes.get(position).route;
        RouteNode route2 = routes.get(position).route;
        if (route == null || route2 == null) {
            holder.fieldStation.setText("");
        } else {
            String from = ((Station) route.from).code;
            String to = ((Station) route2.to).code;
            holder.fieldStation.setText(from + "-" + to);
        }

        h.itemView.setOnClickListener(new RouteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    public class RouteViewHolder extends RecyclerView.ViewHolder {
        public final TextView fieldNumber;
        public final TextView fieldName;
        public final TextView fieldStation;

        public RouteViewHolder(CardView itemView) {
            super(itemView);
            fieldNumber = itemView.findViewById(R.id.fieldNum);
            fieldName = itemView.findViewById(R.id.fieldName);
            fieldStation = itemView.findViewById(R.id.fieldStn);
        }
    }


}
