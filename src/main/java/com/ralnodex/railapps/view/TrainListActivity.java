/*
 * Lists trains between a source and a destination station passed as intent extras, and lets the
 * user filter by class and date and share a screenshot. onCreate starts three background loads
 * (fare charges, stations related to the source, and stations related to the destination), which
 * are concatenated into one list for TrainListObserver, with ErrorHandler taking any failure. The
 * date and class menu action views open dialogs whose callbacks, onDateSelected and onSelected,
 * write the choice into the adapter and refresh it. The activity also observes AppEvents and
 * restarts itself on one event code; onDestroy disposes the loads and stops observing.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import handlers.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;


import mappers.FareChargeCollector;

import model.Station;
import model.Train;

import app.route.JourneyLists;

import train.LocaleContextWrapper;
import train.data.FareCharge;
import app.train.TrainListAdapter;

import app.rail.ui.CancelListener;
import ui.ClassFilterDialogFragment;
import app.rail.ui.DateCallback;
import app.rail.ui.DateFilterDialogFragment;
import app.rail.ui.DismissListener;
import app.rail.ui.LanguageDialogFragment;
import app.rail.ui.PermissionOrDismissListener;
import app.rail.ui.SelectionCallback;
import app.rail.ui.SettingsDialogListener;
import ui.RelatedStationsMapper;
import app.rail.ui.TrainListObserver;

import util.StationCodes;

import viewmodel.TrainListViewModel;

public class TrainListActivity extends AppCompatActivity implements View.OnClickListener, DateCallback, SelectionCallback, Observer
{
	public TrainListViewModel viewModel;
	public RecyclerView trainList;
	public TrainListAdapter trainAdapter;
	public FragmentManager fragmentManager;
	public TextView sourceText;
	public TextView destText;
	/**
	 * Set to an empty list in onCreate only when both stations are present.
	 */
	public List<io.reactivex.Observable<List<Train>>> pendingSources;
	public CompositeDisposable subscriptions;
	public Menu optionsMenu;
	public JourneyLists trainSearch;
	public List<Station> sourceStations;
	public List<Station> destStations;
	/** Charges added to the base fares, by class code (GN, SL, 3A...); loaded with the stations. */
	public Map<String, FareCharge> fareCharges = new HashMap<>();
	public final static int defaultIndex = 0;
	
	@Override
	public boolean onSupportNavigateUp()
	{
		// The toolbar's Up arrow behaves like Back.
		onBackPressed();
		return true;
	}
	/**
	 * Renders the whole window into a bitmap the size of the root view, so the view must be laid
	 * out, because a zero width or height makes createBitmap throw. The background is drawn first,
	 * or plain white when there is none, so the content sits on an opaque base.
	 */
	public final void shareScreenshot() {
		View rootView = getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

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
        super.attachBaseContext(LocaleContextWrapper.wrap(base));
    }
	/**
	 * Both dialogs use this activity's fragment manager under the tag "SearchTag", and their
	 * results come back through onDateSelected and onSelected.
	 */
	@Override
	public void onClick(View view)
	{
		{
			if (view.getId() == R.id.DateClick)
			{
				new DateFilterDialogFragment().show(fragmentManager, "SearchTag");
			}
			if (view.getId() == R.id.ClassClick)
			{
				new ClassFilterDialogFragment().show(fragmentManager, "SearchTag");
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
		fragmentManager = getSupportFragmentManager();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		sourceText = (TextView)findViewById(R.id.sourcestnID);
		destText = (TextView)findViewById(R.id.destnID);
		trainList = (RecyclerView) findViewById(R.id.rv);
		setSupportActionBar(toolbar);
		ActionBar actionbar = getSupportActionBar();
		Objects.requireNonNull(actionbar).setDisplayHomeAsUpEnabled(true);

		// Extras are required, so a launch without them fails here.
		Bundle bundle = getIntent().getExtras();
		Objects.requireNonNull(bundle);
		Station source = bundle.getParcelable("Stationsrcobj");
		Station dest = bundle.getParcelable("Stationdestobj");
		if (source != null)
			sourceText.setText(source.getName());
		if (dest != null)
			destText.setText(dest.getName());
		viewModel = ViewModelProviders.of(this).get(TrainListViewModel.class);
		// Passed to the adapter as its showFullDetails flag, which is true when the "listui"
		// preference is unset.
		boolean showFullDetails =
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("listui", true);
		trainAdapter = new TrainListAdapter(this,
											this, showFullDetails);

		LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		trainList.setLayoutManager(layout);
		trainList.setItemAnimator(new DefaultItemAnimator());
		trainList.setAdapter(trainAdapter);

		subscriptions = new CompositeDisposable();
		trainSearch = new JourneyLists();

		if (source != null && dest != null)
		{
			// Each station's related codes, minus its own code, are looked up in the station
			// table. The station itself goes first in sourceStations or destStations, so index 0
			// always holds the station that was passed.
			ArrayList<String> sources = StationCodes.relatedCodes(source.code);
			ArrayList<String> dests = StationCodes.relatedCodes(dest.code);
			sourceStations.add(source);
			destStations.add(dest);

			sources.remove(source.code);
			dests.remove(dest.code);

			Single<List<Station>> sourceQuery = viewModel.repository.stationDao.findByCodes(sources, 24);
			Single sourceLoad = sourceQuery
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new RelatedStationsMapper(this, sources, 0));
			
			Single destLoad = viewModel.repository.stationDao.findByCodes(dests, 24)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new RelatedStationsMapper(this, dests, 1));
			
			Single chargesLoad = viewModel.repository.fareChargeDao.loadFareCharges()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new FareChargeCollector(this, 1));
			
			pendingSources = new ArrayList<>();

			// concat subscribes to each load only after the previous one completes, so toList
			// emits one three-element list in the order charges, source stations, destination
			// stations. An error in any load goes to ErrorHandler instead, and nothing reaches
			// TrainListObserver.
			subscriptions.add(io.reactivex.Observable.concat(chargesLoad.toObservable(), sourceLoad.toObservable(), destLoad.toObservable()).toList().subscribe(new TrainListObserver(this),
								new ErrorHandler(this, 1)));

		}
		// Registered for the activity's lifetime, and onDestroy removes it, because a
		// java.util.Observable holds its observers until they are deleted.
		AppEvents.INSTANCE.addObserver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Kept for onSelected and onDateSelected, which find their action views here, so both rely
		// on this method having run first.
		optionsMenu = menu;
		super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();

        // Inflating our menu..
        inflater.inflate(R.menu.munuitems, menu);
		int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);

            // Only the date and class action views get this activity as their click listener, and
            // onClick tells them apart by view id.
            if (item.getItemId() == R.id.menuitem_date) {
                View actionView = item.getActionView();
                if (actionView != null) {

                    actionView.setOnClickListener( this);
				}
            }
            if (item.getItemId() == R.id.menuitem_class) {
                View actionView = item.getActionView();
                if (actionView != null) {
                    actionView.setOnClickListener( this);
				}
            }

        }

        return true;
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Disposing stops pending loads from delivering results to a destroyed activity.
		subscriptions.dispose();
		subscriptions = null;
		AppEvents.INSTANCE.deleteObserver(this);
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
			new LanguageDialogFragment().show(fragmentManager, "Language");
			return true;
		}
		else if (id == R.id.shareid)
		{
			// Sharing needs both storage permissions, and with both granted the screenshot is
			// shared at once. A rationale dialog appears only when the system asks for one for
			// both permissions.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
														 == PackageManager.PERMISSION_GRANTED))
			{
				shareScreenshot();
			}
			else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String title = getResources().getString(R.string.permission_needed);
				builder.setTitle(title);
				String message = getResources().getString(R.string.permission_storage_text);
				builder.setMessage(message);
				builder.setPositiveButton(getResources().getString(R.string.ok_), new PermissionOrDismissListener(this, 0));
				builder.setNegativeButton(getResources().getString(R.string.calcel_), DismissListener.DISMISS_LISTENER);
				AlertDialog dialog = builder.create();
				dialog.show();	
			}

			else
			{
				// Request code 10 is matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,
										 new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
										 10);
			}
			return true;
		}
		else if (id == R.id.news)
		{
			// Index 0 of each list is the station passed to onCreate, so the news query names the
			// original pair.
			if (sourceStations != null && destStations!=null && sourceStations.size() >= 1
				&& destStations.size() >= 1)
			{
				Intent intent = new Intent(this, NewsSearchActivity.class);
				Bundle newsBundle = new Bundle();
				newsBundle.putString("NEWSSEARCH", "Trains between stations " + sourceStations.get(0).getName() + " " + destStations.get(0).getName());
				intent.putExtra("bundle",newsBundle);
				startActivity(intent);
			}

		}

		// The news branch does not return early, so it also ends with super's result.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10)
		{
			// Success is judged on the first grant result alone.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				shareScreenshot();
			}
			else
			{
				// When no rationale would be shown after a denial, the system will not prompt
				// again, so the dialog offers to open settings instead.
				if (!(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)))//never ask again
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					String title = getResources().getString(R.string.required_permission);
					builder.setTitle(title);
					String message = getResources().getString(R.string.permission_storage_text);
					builder.setMessage(message);
					builder.setPositiveButton(getResources().getString(R.string.take_me_to_settings), new SettingsDialogListener(this, 1));
					builder.setNegativeButton(getResources().getString(R.string.calcel_), CancelListener.TRAIN_LIST_CANCEL);
					builder.show();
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
		// arg must be an Integer, so any other payload throws here. On the matching code the
		// activity finishes and relaunches with its own intent, so onCreate reloads from the same
		// extras.
		int code = (int)arg;
		if (code == 67411)
		{
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onSelected(String classLabel)
	{
		final int size = optionsMenu.size();
        for (int i = 0; i < size; i++) 
		{
            MenuItem item = optionsMenu.getItem(i);

            if (item.getItemId() == R.id.menuitem_class)
			{
                View actionView = item.getActionView();
				TextView classView = (TextView) actionView.findViewById(R.id.classinput);
				classView.setText(classLabel);
				TrainListAdapter adapter = trainAdapter;
				String classCode;
				// Maps the label's prefix to a class code, so a label starting "3A:" gives "3A";
				// the all-class label and any unknown label fall back to "GN".
				if (getResources().getString(R.string.all_class).contentEquals(classLabel) || classLabel.startsWith("GN:"))
					classCode = "GN";
				else if (classLabel.startsWith("SL:"))
					classCode = "SL";
				else if (classLabel.startsWith("3A:"))
					classCode = "3A";
				else if (classLabel.startsWith("2A:"))
					classCode = "2A";
				else if (classLabel.startsWith("1A:"))
					classCode = "1A";
				else if (classLabel.startsWith("CC:"))
					classCode = "CC";
				else if (classLabel.startsWith("2S:"))
					classCode = "2S";
				else if (classLabel.startsWith("FC:"))
					classCode = "FC";
				else if (classLabel.startsWith("EC:"))
					classCode = "EC";
				else
					classCode = "GN";
				// Only the selected class changes here and rows are redrawn without a rebuild,
				// unlike a date change.
				adapter.selectedClass = classCode;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDateSelected(String dateLabel, Date date)
	{
		final int size = optionsMenu.size();
        for (int i = 0; i < size; i++) 
		{

            MenuItem item = optionsMenu.getItem(i);

            if (item.getItemId() == R.id.menuitem_date) 
			{
                View actionView = item.getActionView();
				TextView  dateView = (TextView) actionView.findViewById(R.id.dateinput);
				dateView.setText(dateLabel);
				TrainListAdapter adapter = trainAdapter;
				adapter.selectedDate = date;
				// Rows are rebuilt for the new date before the adapter is told to redraw.
				adapter.rebuildRows();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
