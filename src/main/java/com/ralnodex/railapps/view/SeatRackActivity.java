package com.ralnodex.railapps.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import app.rail.common.ThemeUtils;

import f.j_2;

import java.util.List;
import java.util.Objects;

import app.route.Schedule;
import app.route.StringPair;

import seatlayout.ItemDetailFragment;
import seatlayout.LayoutCatalog;

/**
 * Lists a train's coaches in running order, engine first, and shows the layout of the selected
 * coach beside the list.
 */
public class SeatRackActivity extends j_2
{
	/**
	 * Static, so the last train's data outlives this activity. If the intent has no bundle, the
	 * previous seatData is shown again.
	 */
	public static Schedule seatData;
	public static LayoutCatalog seatHelper;
	public RecyclerView itemList;
	@Override
	public boolean O()
	{
		onBackPressed();
		return true;
	}
	/**
	 * The constructor shows item "0" at once. Schedule.ALL_ITEMS must hold at least one item, and
	 * seatHelper must already be set.
	 */
	public static class BogieAdapter extends RecyclerView.Adapter<BogieAdapter.BogieViewHolder>
	{
		public final List<Schedule.NamedItem> items;
		public SeatRackActivity activity;
		public final View.OnClickListener clickListener = seatdatum -> {
			Schedule.NamedItem item = (Schedule.NamedItem) seatdatum.getTag();
			Context context = seatdatum.getContext();
			ItemDetailFragment fragment = new ItemDetailFragment(seatHelper.layoutForCode(item.name));
			Bundle arguments = new Bundle();
			arguments.putString("item_id", item.id);
			arguments.putParcelable("reversals", seatData);
			fragment.s0(arguments);

			// The click context is cast to SeatRackActivity, so this listener only works on views
			// inside this activity.
			FragmentManager fragmentManager = ((SeatRackActivity) context).G();
			BackStackRecord fragTrans = new BackStackRecord(fragmentManager);
			fragTrans.h(R.id.item_detail_container, fragment, item.id);
			fragTrans.d();
		};

	
		public BogieAdapter(SeatRackActivity activity1,
			List<Schedule.NamedItem> seatDatum)
		{
			items = seatDatum;
			activity = activity1;
			Bundle arguments = new Bundle();
			arguments.putString("item_id", "0");
			arguments.putParcelable("reversals", seatData);
			
			ItemDetailFragment fragment = new ItemDetailFragment(seatHelper.layoutForCode(Schedule.ALL_ITEMS.get(0).name));
			fragment.s0(arguments);
		
			FragmentManager fragmentManager = activity.G();
			BackStackRecord fragTrans = new BackStackRecord(fragmentManager);
			fragTrans.h(R.id.item_detail_container, fragment, "0");
			fragTrans.d();
		}

		@Override
		public BogieAdapter.BogieViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Position 0 is always the engine layout; every other position uses the coach layout.
			View view = viewType == 0 ? 
				LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_list_engine, parent, false):
				LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_list_content, parent, false) ;
			return new BogieViewHolder(view);
		}
		@Override
		public int getItemViewType(int position) {
 
          if(position == 0) return 0;

		  return 1;
      }

		@Override
		public void onBindViewHolder(final BogieViewHolder holder, int position)
		{
			holder.bogieNumberText.setText(position + "");
			holder.contentText.setText(items.get(position).name);

			holder.itemView.setTag(items.get(position));

			holder.itemView.setOnClickListener(clickListener);
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		public static class BogieViewHolder extends RecyclerView.ViewHolder
		{
			public final TextView bogieNumberText;
			public final TextView contentText;

			public BogieViewHolder(View view)
			{
				super(view);
				bogieNumberText = view.findViewById(R.id.id_text_bogienumber);
				contentText = view.findViewById(R.id.content);
				ImageView imageView = view.findViewById(R.id.imageView);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ThemeUtils.applyTheme(this, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null)
		{
			seatData = bundle.getParcelable("seatdata");
		}
		if (seatData != null)
		{
			if (seatData.description == null || seatData.description.isEmpty())
			{
				// With no description, the train defaults to an engine followed by nine GEN
				// coaches.
				seatData.description = "L-GEN-GEN-GEN-GEN-GEN-GEN-GEN-GEN-GEN";
			}
			Schedule.ALL_ITEMS.clear();
			String bogieOrder;
			if (seatData.reversalCodes != null && !seatData.reversalCodes.isEmpty()
				&& seatData.currentCode != null && !seatData.currentCode.isEmpty())
			{
				// Count the reversal stations passed before the current station;
				// an odd count flips the coach order behind the engine.
				String[] reversals = seatData.reversalCodes.split("-");
				int nextReversal = 0;
				int reversed = 0;
				for (StringPair stop : seatData.stops)
				{
					// The search stops at the current station, so a reversal at the current
					// station itself does not count.
					if (stop.key.contentEquals(seatData.currentCode))
					{
						break;
					}
					// Reversal codes are matched only in the order they are listed. A code that is
					// not met stops all later codes from matching.
					if (nextReversal < reversals.length && stop.key.contentEquals(reversals[nextReversal]))
					{
						reversed ^= 1;
						nextReversal++;
					}
				}
				if (reversed != 0)
				{
					// Rebuilds the order with one leading "L", drops every other "L" and reverses
					// the coaches. For example, "L-S1-S2-GEN" becomes "L-GEN-S2-S1".
					String[] coaches = seatData.description.split("-");
					StringBuilder builder = new StringBuilder("L");
					for (int j = coaches.length - 1; j >= 0; j--)
					{
						if (!coaches[j].contentEquals("L"))
						{
							builder.append("-" + coaches[j]);
						}
					}
					bogieOrder = builder.toString();
				}
				else
				{
					bogieOrder = seatData.description;
				}
			}
			else
			{
				bogieOrder = seatData.description;
			}
			// Each segment's index is its id and its position. Index 0 is the first segment, which
			// the adapter draws with the engine layout.
			String[] bogies = bogieOrder.split("-");
			for (int i = 0; i < bogies.length; i++)
			{
				String id = String.valueOf(i);
				Schedule.NamedItem item = new Schedule.NamedItem(id, bogies[i], "Details about bogies " + i);
				Schedule.ALL_ITEMS.add(item);
				Schedule.ITEM_MAP.put(id, item);
			}
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		P(toolbar);

		f.a_2 actionbar = M();
		Objects.requireNonNull(actionbar).m(true);

		itemList = findViewById(R.id.item_list);
		// Must be created before setupRecyclerView, because the adapter constructor looks up a
		// layout through it.
		seatHelper = new LayoutCatalog();
		setupRecyclerView();
	}

	private void setupRecyclerView()
	{
		itemList.setAdapter(new BogieAdapter(this, Schedule.ALL_ITEMS));
	}
}
