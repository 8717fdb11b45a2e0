/*
 * Builds a train's coach order from a parcelled Schedule and shows it as a list, with a detail
 * pane holding the selected coach's seat layout. onCreate splits the "-"-separated description
 * into Schedule.ALL_ITEMS, flipping the coach order when an odd number of reversal stations lie
 * before the current station, then creates the LayoutCatalog and the adapter. The adapter's
 * constructor shows entry 0 in the detail container at once, and each row click replaces it with
 * that coach's fragment. The nested adapter reads the static seatData and seatHelper directly.
 */
package com.ralnodex.railapps.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import app.rail.common.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Objects;

import app.route.Schedule;
import app.route.StringPair;

import seatlayout.ItemDetailFragment;
import seatlayout.LayoutCatalog;

public class SeatRackActivity extends AppCompatActivity
{
	/**
	 * Static, so when an intent carries no "bundle" the value from an earlier launch is kept and
	 * used.
	 */
	public static Schedule seatData;
	public static LayoutCatalog seatHelper;
	public RecyclerView itemList;
	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return true;
	}
	public static class BogieAdapter extends RecyclerView.Adapter<BogieAdapter.BogieViewHolder>
	{
		public final List<Schedule.NamedItem> items;
		public SeatRackActivity activity;
		public final View.OnClickListener clickListener = view -> {
			Schedule.NamedItem item = (Schedule.NamedItem) view.getTag();
			Context context = view.getContext();
			// The row's tag, set in onBindViewHolder, gives the coach code for the layout lookup,
			// and the fragment receives the coach id and the whole schedule.
			ItemDetailFragment fragment = new ItemDetailFragment(seatHelper.layoutForCode(item.name));
			Bundle arguments = new Bundle();
			arguments.putString("item_id", item.id);
			arguments.putParcelable("reversals", seatData);
			fragment.setArguments(arguments);

			// This cast holds only while rows are inflated from this activity's context.
			FragmentManager fragmentManager = ((SeatRackActivity) context).getSupportFragmentManager();
			FragmentTransaction fragTrans = fragmentManager.beginTransaction();
			fragTrans.replace(R.id.item_detail_container, fragment, item.id);
			fragTrans.commit();
		};

	
		/**
		 * Commits the fragment for the first entry of ALL_ITEMS as soon as the adapter is built,
		 * so ALL_ITEMS must already be filled and seatHelper assigned; onCreate does both before
		 * setupRecyclerView.
		 */
		public BogieAdapter(SeatRackActivity host,
			List<Schedule.NamedItem> coaches)
		{
			items = coaches;
			activity = host;
			Bundle arguments = new Bundle();
			arguments.putString("item_id", "0");
			arguments.putParcelable("reversals", seatData);
			
			ItemDetailFragment fragment = new ItemDetailFragment(seatHelper.layoutForCode(Schedule.ALL_ITEMS.get(0).name));
			fragment.setArguments(arguments);
		
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			FragmentTransaction fragTrans = fragmentManager.beginTransaction();
			fragTrans.replace(R.id.item_detail_container, fragment, "0");
			fragTrans.commit();
		}

		@Override
		public BogieAdapter.BogieViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// View type 0, given only to position 0, uses the engine row layout; every other row
			// uses the coach layout.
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
			// The number shown is the position, so the first row is 0 and the coaches after it
			// count from 1.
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
				// Default order: "L" followed by nine "GEN" entries.
				seatData.description = "L-GEN-GEN-GEN-GEN-GEN-GEN-GEN-GEN-GEN";
			}
			Schedule.ALL_ITEMS.clear();
			String bogieOrder;
			if (seatData.location != null && !seatData.location.isEmpty()
				&& seatData.code != null && !seatData.code.isEmpty())
			{
				// Count the reversal stations passed before the current station;
				// an odd count flips the coach order behind the engine.
				String[] reversals = seatData.location.split("-");
				// Example: with location "A-B" and stops X, A, Y, B, C, a code of Y flips reversed
				// to 1 at A and stops at Y, so the order is flipped; a code of C sees B flip it
				// back to 0. Reversal codes match only in the order listed.
				int nextReversal = 0;
				int reversed = 0;
				for (StringPair stop : seatData.items)
				{
					if (stop.first.contentEquals(seatData.code))
					{
						break;
					}
					if (nextReversal < reversals.length && stop.first.contentEquals(reversals[nextReversal]))
					{
						reversed ^= 1;
						nextReversal++;
					}
				}
				if (reversed != 0)
				{
					String[] coaches = seatData.description.split("-");
					// Coaches are written back to front with every "L" dropped and a single "L" in
					// front, so "L-S1-S2-GEN" becomes "L-GEN-S2-S1".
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
			String[] bogies = bogieOrder.split("-");
			for (int i = 0; i < bogies.length; i++)
			{
				// Each id is the coach's index as a string, matching the "0" tag the adapter uses
				// for the first fragment.
				String id = String.valueOf(i);
				Schedule.NamedItem item = new Schedule.NamedItem(id, bogies[i], "Details about bogies " + i);
				Schedule.ALL_ITEMS.add(item);
				Schedule.ITEMS_BY_NAME.put(id, item);
			}
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionbar = getSupportActionBar();
		Objects.requireNonNull(actionbar).setDisplayHomeAsUpEnabled(true);

		itemList = findViewById(R.id.item_list);
		seatHelper = new LayoutCatalog();
		setupRecyclerView();
	}

	private void setupRecyclerView()
	{
		itemList.setAdapter(new BogieAdapter(this, Schedule.ALL_ITEMS));
	}
}
