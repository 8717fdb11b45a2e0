package com.ralnodex.railapps.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

import app.rail.common.AppUtils;
import app.rail.common.ThemeUtils;

import events.AppEvents;

import f.j_2;

import handlers.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import location.LocationHelper;

import mappers.ScheduleTrainsMapper;

import model.Station;
import model.Train;

import app.route.JourneyLists;

import train.ContextUtils;
import app.train.TrainListAdapter;

import app.rail.ui.CancelListener;
import ui.ClassFilterDialogFragment;
import app.rail.ui.DateCallback;
import app.rail.ui.DateFilterDialogFragment;
import ui.DestinationTrainsMapper;
import app.rail.ui.DismissListener;
import app.rail.ui.LanguageDialogFragment;
import app.rail.ui.PermissionOrDismissListener;
import app.rail.ui.SelectionCallback;
import app.rail.ui.SettingsDialogListener;
import ui.SourceTrainsMapper;
import app.rail.ui.TrainListObserver;

import util.StationCodes;

import viewmodel.TrainListViewModel;

/**
 * Lists trains between two stations, including their related station codes. Class and date filters
 * live in menu action views, and an app event restarts the screen.
 */
public class TrainListActivity extends j_2 implements View.OnClickListener, DateCallback, SelectionCallback, Observer
{
	public TrainListViewModel viewModel;
	public RecyclerView trainList;
	public TrainListAdapter trainAdapter;
	public FragmentManager fragmentManager;
	public TextView sourceText;
	public TextView destText;
	public List<o7.g<List<Train>>> pendingSources;
	public q7.a_2 subscriptions;
	public Menu optionsMenu;
	public LocationHelper locationHelper;
	public JourneyLists trainSearch;
	public List<Station> sourceStations;
	public List<Station> destStations;
	public final static int defaultIndex = 0;
	
	@Override
	public boolean O()
	{
		onBackPressed();
		return true;
	}
	/**
	 * Draws the root view into a bitmap of its own size, so the view must already be laid out. A
	 * zero width or height makes createBitmap throw.
	 */
	public final void shareScreenshot() {
		View rootView = getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// The background is painted first, and plain white is used when there is none, so the view
		// is drawn over an opaque base.
		Drawable bgDrawable = rootView.getBackground();
		if (bgDrawable != null)  
			bgDrawable.draw(canvas);  
		else 
			canvas.drawColor(Color.WHITE);   
		rootView.draw(canvas);
		AppUtils.shareBitmap(bitmap,this);
	}
    @Override
    public void attachBaseContext(Context base) 
	{
        super.attachBaseContext(ContextUtils.wrap(base));
    }
	@Override
	public void onClick(View p1)
	{
		{
			if (p1.getId() == R.id.DateClick)
			{
				new DateFilterDialogFragment().D0(fragmentManager, "SearchTag");
			}
			if (p1.getId() == R.id.ClassClick)
			{
				new ClassFilterDialogFragment().D0(fragmentManager, "SearchTag");
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ThemeUtils.applyTheme(this, false);//Attach app theme.

		super.onCreate(savedInstanceState);
		sourceStations = new ArrayList<>();
		destStations = new ArrayList<>();
		setContentView(R.layout.trainlist_activity);
		fragmentManager = G();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		sourceText = (TextView)findViewById(R.id.sourcestnID);
		destText = (TextView)findViewById(R.id.destnID);
		trainList = (RecyclerView) findViewById(R.id.rv);
		P(toolbar);
		f.a_2 actionbar = M();
		Objects.requireNonNull(actionbar).m(true);

		Bundle bundle = getIntent().getExtras();
		// The activity requires extras and throws if started without them. Either station may
		// still be absent.
		Objects.requireNonNull(bundle);
		Station source = bundle.getParcelable("Stationsrcobj");
		Station dest = bundle.getParcelable("Stationdestobj");
		if (source != null)
			sourceText.setText(source.getName());
		if (dest != null)
			destText.setText(dest.getName());
		viewModel = ViewModelProviders.of(this).get(TrainListViewModel.class);
		boolean showFullDetails =
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("listui", true);
		trainAdapter = new TrainListAdapter(this,
											this, showFullDetails);

		LinearLayoutManager layout = new LinearLayoutManager(1, false);
		trainList.setLayoutManager(layout);
		trainList.setItemAnimator(new DefaultItemAnimator());
		trainList.setAdapter(trainAdapter);

		subscriptions = new q7.a_2();
		trainSearch = new JourneyLists();

		if (source != null && dest != null)
		{
			// The chosen stations are listed first. Their own codes are removed from the related
			// lists so they are not looked up again; remove(Object) drops only the first match.
			ArrayList<String> sources = StationCodes.relatedCodes(source.code);
			ArrayList<String> dests = StationCodes.relatedCodes(dest.code);
			sourceStations.add(source);
			destStations.add(dest);

			sources.remove(source.code);
			dests.remove(dest.code);

			o7.k_2<List<Station>> ss = viewModel.repository.stations.findByCodes(sources, 24);
			o7.k_2 gg = ss
				.i(h8.a_2.a)
				.f(p7.a_2.a())
				.b(new SourceTrainsMapper(this, sources, 0));
			
			o7.k_2 hh = viewModel.repository.stations.findByCodes(dests, 24)
				.i(h8.a_2.a)
				.f(p7.a_2.a())
				.b(new DestinationTrainsMapper(this, dests));
			
			o7.k_2 jj = viewModel.repository.schedule.load()
				.i(h8.a_2.a)
				.f(p7.a_2.a())
				.b(new ScheduleTrainsMapper(this, 1));
			
			// Only set when both stations are present, so it stays null otherwise.
			pendingSources = new ArrayList<>();

			// The subscription is kept in subscriptions so that onDestroy disposes it with the
			// activity.
			subscriptions.c(o7.g.b(jj.j(), gg.j(), hh.j()).h().g(new TrainListObserver(this),
								new ErrorHandler(this, 1)));

		}
		// This is paired with deleteObserver in onDestroy. Without it, the shared observable would
		// keep calling a destroyed activity.
		AppEvents.OBSERVABLE.addObserver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Kept for onSelected and onDateSelected, which fail if called before the menu exists.
		optionsMenu = menu;
		super.onCreateOptionsMenu(menu);
        MenuInflater onCreateinflater = getMenuInflater();

        // Inflating our menu..
        onCreateinflater.inflate(R.menu.munuitems, menu);
		int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);

            if (item.getItemId() == R.id.menuitem_date) {
                View I_ButtonView = item.getActionView();
                if (I_ButtonView != null) {

                    // Clicks on the action views reach onClick, which opens the date or class
                    // filter dialog.
                    I_ButtonView.setOnClickListener( this);
				}
            }
            if (item.getItemId() == R.id.menuitem_class) {
                View I_ButtonView = item.getActionView();
                if (I_ButtonView != null) {
                    I_ButtonView.setOnClickListener( this);
				}
            }

        }

        return true;
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// subscriptions is always created in onCreate, so it is non-null here.
		subscriptions.e();
		subscriptions = null;
		AppEvents.OBSERVABLE.deleteObserver(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.action_settings)
		{

			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			return true;
		}
		else if (id == R.id.ratting)
		{	
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.rail.time");
			Intent ratingintent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(ratingintent);
			return true;
		}
		else if (id == R.id.language)
		{	
			new LanguageDialogFragment().D0(fragmentManager, "Language");;
			return true;
		}
		else if (id == R.id.shareid)
		{
			// Sharing needs both storage permissions. The rationale dialog appears only when both
			// permissions call for one; otherwise they are requested directly.
			if (e0.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED && (e0.a_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE)
														 == PackageManager.PERMISSION_GRANTED))
			{
				shareScreenshot();
			}
			else if (d0.a_2.d(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& d0.a_2.d(this, Manifest.permission.READ_EXTERNAL_STORAGE))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String title = getResources().getString(R.string.permission_needed);
				builder.a.d = title;
				String message = getResources().getString(R.string.permission_storage_text);
				builder.a.f = message;
				builder.c(getResources().getString(R.string.ok_), new PermissionOrDismissListener(this, 0));
				builder.b(getResources().getString(R.string.calcel_), DismissListener.DISMISS_LISTENER);
				AlertDialog dialog = builder.a();
				dialog.show();	
			}

			else
			{
				// Request code 10 must match the check in onRequestPermissionsResult.
				d0.a_2.c(this,
										 new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
										 10);
			}
			return true;
		}
		else if (id == R.id.news)
		{
			// The news search uses the first source and destination; without both, selection falls
			// through to super.
			if (sourceStations != null && destStations!=null && sourceStations.size() >= 1
				&& destStations.size() >= 1)
			{
				Intent intent = new Intent(this, NewsSearchActivity.class);
				Bundle b_new = new Bundle();
				b_new.putString("NEWSSEARCH", "Trains between stations " + sourceStations.get(0).fullName + " " + destStations.get(0).fullName);
				intent.putExtra("bundle",b_new);
				startActivity(intent);
			}

		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10)
		{
			// Only the first result, the write permission, decides whether to share.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				shareScreenshot();
			}
			else
			{
				// The dialog pointing to settings appears unless both permissions would still show
				// a rationale, for example after the user chose not to be asked again.
				if (!(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)))//never ask again
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					String title = getResources().getString(R.string.required_permission);
					builder.a.d = title;
					String message = getResources().getString(R.string.permission_storage_text);
					builder.a.f = message;
					builder.c(getResources().getString(R.string.take_me_to_settings), new SettingsDialogListener(this, 1));
					builder.b(getResources().getString(R.string.calcel_), CancelListener.TRAIN_LIST_CANCEL);
					builder.d();
				}
			}
		}
	}



	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void update(Observable o, Object arg)
	{
		// arg must be an Integer; any other type or null throws here. The restart reuses the same
		// intent, so the same stations load again.
		int code = (int)arg;
		if (code == 67411)
		{
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onSelected(String _class)
	{
		final int size = optionsMenu.size();
        for (int i = 0; i < size; i++) 
		{
            MenuItem item = optionsMenu.getItem(i);

            if (item.getItemId() == R.id.menuitem_class)
			{
                View I_ButtonView = item.getActionView();
				// Assumes the class item has an action view, unlike the null check in
				// onCreateOptionsMenu.
				TextView classView = (TextView) I_ButtonView.findViewById(R.id.classinput);
				classView.setText(_class);
				TrainListAdapter adapter = trainAdapter;
				String c;
				// The filter code is the label's prefix before the colon. For example, "SL:
				// Sleeper" gives "SL", "2S:" maps to "SS", and "all classes" or any unknown label
				// gives "GN".
				if (getResources().getString(R.string.all_class).contentEquals(_class) || _class.startsWith("GN:"))
					c = "GN";
				else if (_class.startsWith("SL:"))
					c = "SL";
				else if (_class.startsWith("3A:"))
					c = "3A";
				else if (_class.startsWith("2A:"))
					c = "2A";
				else if (_class.startsWith("1A:"))
					c = "1A";
				else if (_class.startsWith("CC:"))
					c = "CC";
				else if (_class.startsWith("2S:"))
					c = "SS";
				else if (_class.startsWith("FC:"))
					c = "FC";
				else if (_class.startsWith("EC:"))
					c = "EC";
				else
					c = "GN";
				adapter.classCode = c;
				adapter.a.b();
			}
		}
	}

	@Override
	public void onDateSelected(String selecteddate, Date date)
	{
		final int size = optionsMenu.size();
        for (int i = 0; i < size; i++) 
		{

            MenuItem item = optionsMenu.getItem(i);

            if (item.getItemId() == R.id.menuitem_date) 
			{
                View I_ButtonView = item.getActionView();
				TextView  dateView = (TextView) I_ButtonView.findViewById(R.id.dateinput);
				dateView.setText(selecteddate);
				TrainListAdapter adapter = trainAdapter;
				adapter.date = date;
				// The adapter is updated with the new date before the list is refreshed.
				adapter.onDateChanged();
				adapter.a.b();
			}
		}
	}
}
