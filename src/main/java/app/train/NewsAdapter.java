/*
 * Shows the rows held in items, with two view types decided by each row's type: marker rows
 * inflate a banner layout and load an ad into it, and news rows show a title and open their link
 * on tap. The list is public and filled from outside, so callers must notify the adapter after
 * changing it.
 */
package app.train;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdSize;
import app.rail.common.AdHelper;
import app.route.Envelope;
import app.route.KeyValue;

/**
 * News search results (NewsResultConsumer fills the rows): a news row (type 2) shows the title and
 * opens the link when tapped; a marker row (type 1) holds an ad banner.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MARKER = 1;
    public static final int NEWS = 2;

    public final Context context;
    public Envelope envelope;
    public String query;
    public final List<Row> items = new ArrayList<>();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /** One row: its id, its type (MARKER or NEWS) and, for news, the title (key) and link (value). */
    public static class Row {
        public final int id;
        public final int type;
        public final KeyValue item;

        public Row(int id, int type, KeyValue item) {
            this.id = id;
            this.type = type;
            this.item = item;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type doubles as the view type, so RecyclerView keeps marker and news holders
        // apart when recycling.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than MARKER gets the news layout.
        View view = inflater.inflate(viewType == MARKER ? R.layout.news_list_marker : R.layout.news_list_item,
                parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = items.get(position);
        if (row.type == MARKER) {
            AdHelper.addBannerWhenReady(context, (LinearLayout) holder.itemView.findViewById(R.id.ad),
                    "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
            // A marker row doesn't respond to taps.
            holder.itemView.setOnClickListener(null);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.news_title)).setText(row.item.key);
        holder.itemView.setOnClickListener(v -> {
            // A row without a link ignores the tap; startActivity throws ActivityNotFoundException
            // if no app can open the parsed URI.
            if (row.item.value != null) {
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(row.item.value));
                v.getContext().startActivity(open);
            }
        });
    }
}
