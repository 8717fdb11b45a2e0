/*
 * Implements a live-station screen. The user picks a departure station and an optional destination
 * in two autocomplete fields. Trains stopping at the departure station and all train types are
 * loaded from the local database off the main thread. showTrainList then builds either a
 * time-window schedule list or a passing-by list, hands it to the embedded
 * LiveStationFilterFragment, and in schedule mode asks the remote service for live data. Station
 * fields, loaded lists, the current mode and one CompositeDisposable are shared by all steps, and
 * onDestroy releases the subscriptions and the AppEvents registration.
 */
package com.ralnodex.railapps.view;

import util.StringUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;

import com.ralnodex.railapps.network.indapi.IndApiApiClient;
import com.ralnodex.railapps.network.indapi.IndApiApiService;
import com.rail.time.R;

import events.AppEvents;

import app.task.TaskWrapper;

import app.rail.common.AppUtils;
import app.rail.common.ThemeUtils;

import error.LoadErrorHandler;

import androidx.appcompat.app.AppCompatActivity;

import handler.ErrorLogger;
import handler.TrainErrorHandler;

import live.LiveStationResultHandler;

import train.data.CallbackDispatcher;
import train.data.ServerResponseDispatcher;

import model.TrainType;
import model.Station;
import model.Train;

import app.route.TrainStopFilter;
import app.route.ScheduleFilter;

import train.LocaleContextWrapper;
import app.train.StationAutoCompleteAdapter;

import app.rail.ui.CancelClickListener;
import app.rail.ui.ResultListener;
import app.rail.ui.DismissClickListener;
import app.rail.ui.FromStationSearchWatcher;
import app.rail.ui.PermissionClickListener;
import app.rail.ui.FareOrTrainListMapper;
import app.rail.ui.FromStationItemClickListener;
import app.rail.ui.SettingsClickListener;
import app.rail.ui.ToStationItemClickListener;
import app.rail.ui.ToStationSearchWatcher;

import viewmodel.StationViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import io.reactivex.Maybe;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class TrainLiveStation extends AppCompatActivity
        implements View.OnClickListener, Observer {

    /**
     * Evaluates to 0, the ordinal of NO_PASSING_BY. Ordinals and passingByType codes match for all
     * three constants, so this also equals that constant's stored type code.
     */
    public static final int DEFAULT_PASSING_BY_TYPE = TrainLiveStation.PassingByMode.NO_PASSING_BY.ordinal();


    /**
     * Both autocomplete fields share stationAdapter, so they draw suggestions from the same
     * source.
     */
    public mAutocompleteTV fromStationView;
    public mAutocompleteTV toStationView;
    public StationAutoCompleteAdapter stationAdapter;
    /**
     * fromStation decides which trains are loaded. toStation only narrows the list that is already
     * built.
     */
    public Station fromStation, toStation;
    public ImageView fromClearButton,toClearButton;
    /**
     * Every query and network subscription started here is added to this container, so onDestroy
     * can cancel them all at once.
     */
    public CompositeDisposable disposables;
    public LiveStationFilterFragment liveStationFragment;
    /**
     * Both lists are filled by asynchronous callbacks; showTrainList does nothing until both are
     * non-null.
     */
    public List<Train> allTrains;
    public List<TrainType> trainTypes;
    /**
     * Only one of these two filters is rebuilt per showTrainList call, chosen by passingByMode.
     */
    public ScheduleFilter stationFilter;
    public TrainStopFilter passingFilter;
    public TrainLiveStation.PassingByMode passingByMode;

    public StationViewModel viewModel;

    public IndApiApiService indApiService;
    /**
     * Blocks a second live-station request while one is pending; the error path of
     * fetchLiveStation resets it.
     */
    public boolean requestInProgress;

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation in the toolbar behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Shows the chosen station, hides the keyboard, then branches on which field was used. A new
     * origin reloads trains, while a new destination only re-filters the fragment's current list.
     */
    public final void onStationSelected(mAutocompleteTV stationView, AdapterView<?> parent, int position) {
        Station station = (Station) parent.getItemAtPosition(position);
        showStationName(stationView, station);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(stationView.getWindowToken(), 0);
        }
        // A new origin replaces the whole train list, so an earlier destination is cleared to keep
        // it from filtering trains it no longer applies to.
        if (stationView == fromStationView) {
            fromStation = station;
            toStationView.getText().clear();
            toStation = null;
            loadTrains(fromStation);
        } else {
            toStation = station;
            setDestination(station);
        }
    }

    /**
     * Captures the window as an image the size of the root view and passes it to
     * AppUtils.shareBitmap.
     */
    public final void shareScreenshot() {
        final View view = this.getWindow().getDecorView();
        final View rootView = view.getRootView();
        final Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable bgDrawable =rootView.getBackground();
        // With no background drawable the canvas is filled white first, so transparent areas do
        // not come out transparent in the shared image.
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        rootView.draw(canvas);

        AppUtils.shareBitmap(bitmap, this);
    }

    /**
     * Builds " CODE  label" and highlights the leading space, the code and one trailing space. For
     * code "NDLS" the span runs from 0 to 6, covering " NDLS ".
     */
    public final void showStationName(mAutocompleteTV stationView, Station station) {
        String idString = StringUtil.newBuilder(" ").append(station.code).append("  ").append(station.label()).toString();
        SpannableString spannable = new SpannableString(idString);
        // When the station has no code, the field text is left unchanged.
        if (station.code == null) return;
        spannable.setSpan(new BackgroundColorSpan(Color.rgb(0x66, 0xD9, 0xFF)), 0, station.code.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stationView.setText(spannable, TextView.BufferType.SPANNABLE);
        // The text colour follows the theme so the name stays readable on a dark or light
        // background.
        if (ThemeUtils.isDarkTheme())
            stationView.setTextColor(getResources().getColor(R.color.white));
        else
            stationView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Queries trains at the station's code on the IO scheduler and receives them on the main
     * thread. The result passes through the mapper, TaskWrapper and ServerResponseDispatcher
     * stages before it is subscribed to.
     */
    public final void loadTrains(Station station) {
        String code = station.code;
        Single trainsSingle = viewModel.repository.routeDao.findTrainsAt(code, 500);
        FareOrTrainListMapper mapper = new FareOrTrainListMapper(this, station, 1);
        Single mappedTrains = trainsSingle.flatMap(mapper);
        Maybe trainsFlow = mappedTrains.toMaybe();
        Scheduler ioScheduler = Schedulers.io();
        Maybe scheduledTrains = trainsFlow.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());
        Maybe trainsStep = scheduledTrains.flatMap(new TaskWrapper(this, 6));
        Maybe storedTrains = trainsStep.flatMap(new ServerResponseDispatcher(this, 4));
        // Train types are also read off the main thread and delivered back on it.
        Single routesSingle = viewModel.repository.trainTypeDao.getAllTrainTypes().subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());
        Single mappedRoutes = routesSingle.flatMap(new CallbackDispatcher(this, 5));
        // Train types are fetched only once. On later loads, when trainTypes is already set, only
        // the trains chain is subscribed.
        if (trainTypes == null) {
            // first load: wait for both the trains and the route list
            io.reactivex.Observable trainsObservable = storedTrains.toObservable();
            io.reactivex.Observable routesObservable = mappedRoutes.toObservable();
            // concat subscribes one after the other, so the train-type query starts only after the
            // train chain completes. ResultListener then receives both results as one list in that
            // order.
            Single combined = io.reactivex.Observable.concat(trainsObservable, routesObservable).toList();
            Disposable observer = combined.subscribe(new ResultListener(this, 2), new LoadErrorHandler(this, 2));
            disposables.add(observer);
        } else {
            disposables.add(storedTrains.subscribe(new TaskWrapper(this, 1), new TrainErrorHandler(this, 2), Functions.EMPTY_ACTION));
        }
    }

    /**
     * Returns silently until trains, train types and an origin are all present, so it is safe to
     * call from each callback as pieces arrive.
     */
    public final void showTrainList() {
        if (allTrains == null || trainTypes == null || fromStation == null)
            return;

        // Schedule mode: a fresh ScheduleFilter is built from the full lists each time, so earlier
        // selections are discarded.
        if (passingByMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            stationFilter = new ScheduleFilter(allTrains, trainTypes, fromStation);
            // prepare and check the list of stations to be displayed.
            stationFilter.items = new ArrayList<>();
            stationFilter.selected.clear();
            synchronized (stationFilter.selected) {
                List<Train> trains = stationFilter.trains;
                if (trains != null && stationFilter.trainTypes != null) {
                    int size = trains.size();
                    // The time window shrinks as the station gets busier. For example, 150 trains
                    // falls in the over-100 band and gives 30 minutes before and 2 hours after;
                    // exactly 200 also lands in that band because the tests are strict.
                    if (size > 200) {
                        stationFilter.minutesBefore = 15;
                        stationFilter.hoursAfter = 1;
                    } else if (size > 100) {
                        stationFilter.minutesBefore = 30;
                        stationFilter.hoursAfter = 2;
                    } else if (size > 50) {
                        stationFilter.minutesBefore = 60;
                        stationFilter.hoursAfter = 4;
                    } else {
                        stationFilter.minutesBefore = 120;
                        stationFilter.hoursAfter = 12;
                    }
                    int addedCount = 0;
                    for (Train train : stationFilter.trains) {
                        boolean special = false;
                        // A train counts as special when its type id matches a train type whose
                        // finalType is "type1" or "type2"; the first match ends the search.
                        for (TrainType route : stationFilter.trainTypes) {
                            if (train.trtype == null || train.trtype != route.id) {
                                continue;
                            }
                            String type = route.finalType;
                            if (type != null && (type.contentEquals("type1") || type.contentEquals("type2"))) {
                                special = true;
                                break;
                            }
                        }
                        // Special trains are matched with argument 1 and the others with 2.
                        // addedCount grows only for trains the filter accepts.
                        if (special ? stationFilter.matches(train, 1) : stationFilter.matches(train, 2)) {
                            addedCount++;
                        }
                        // insert an extra item at regular intervals
                        if (addedCount % 8 == 4) {
                            addedCount = 5;
                            ScheduleFilter.FilterEntry extraItem = new ScheduleFilter.FilterEntry();
                            extraItem.kind = 3;
                            extraItem.included = true;
                            extraItem.train = null;
                            stationFilter.items.add(extraItem);
                            stationFilter.selected.add(extraItem);
                        }
                    }
                }
            }
            // A destination chosen earlier is reapplied to the new list before it is shown.
            if (toStation != null)
                stationFilter.applyRange(toStation);
            updateLiveFragment();

            // The type code sent with the live request depends on list size. For example, 101
            // trains sends "2" and 100 trains sends "4".
            String passingType = (allTrains.size() > 100) ? "2" : "4";
            fetchLiveStation(indApiService, fromStation.code, passingType);
        } else {
            // Passing-by mode: a TrainStopFilter is rebuilt from the same lists, with no
            // time-window sizing.
            passingFilter = new TrainStopFilter(allTrains, trainTypes, fromStation, passingByMode);
            // prepare and check the list of stations to be displayed.
            passingFilter.allStops = new ArrayList<>();
            passingFilter.visibleStops.clear();
            synchronized (passingFilter.visibleStops) {
                if (passingFilter.trains != null && passingFilter.trainTypes != null) {
                    // Only the all-days mode gets a leading entry of kind 3 with no train.
                    if (passingFilter.liveFilter == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                        TrainStopFilter.StopEntry headerItem = new TrainStopFilter.StopEntry();
                        headerItem.kind = 3;
                        headerItem.visible = true;
                        headerItem.train = null;
                        passingFilter.allStops.add(headerItem);
                        passingFilter.visibleStops.add(headerItem);
                    }
                    for (Train train : passingFilter.trains) {
                        boolean special = false;
                        for (TrainType route : passingFilter.trainTypes) {
                            // Uses the same special-type test as the schedule branch, folded into
                            // one condition.
                            if (train.trtype != null && train.trtype == route.id && route.finalType != null
                                    && (route.finalType.contentEquals("type1") || route.finalType.contentEquals("type2"))) {
                                special = true;
                                break;
                            }
                        }
                        if (special) {
                            passingFilter.addTrain(train, 1);
                        } else {
                            passingFilter.addTrain(train, 2);
                        }
                    }
                    // A closing entry of kind 4 is always appended once both lists are present,
                    // even when no train was added.
                    TrainStopFilter.StopEntry footerItem = new TrainStopFilter.StopEntry();
                    footerItem.kind = 4;
                    footerItem.visible = true;
                    footerItem.train = null;
                    passingFilter.allStops.add(footerItem);
                    passingFilter.visibleStops.add(footerItem);
                }
            }
            if (toStation != null) {
                passingFilter.setToStation(toStation);
            }
            updateLiveFragment();
        }
    }

    /**
     * Hands the current filter to the fragment by packing it into a Bundle and reading it straight
     * back. This assumes the fragment's adapter, list view, label and switches already exist.
     */
    public final void updateLiveFragment() {
        Bundle b = new Bundle();
        b.putInt("passingbytype", this.passingByMode.passingByType);
        if (this.passingByMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            b.putParcelable("dispdata", this.stationFilter);
        } else {
            b.putParcelable("dispdataList", this.passingFilter);
        }
        LiveStationFilterFragment fragment = liveStationFragment;
        // The default 2 only applies if the key is missing, which cannot happen here because it
        // was just written. The mode round-trips through fromType.
        if ((fragment.passingMode = TrainLiveStation.PassingByMode.fromType(b.getInt("passingbytype", 2)))
                == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            ScheduleFilter list = (ScheduleFilter) b.getParcelable("dispdata");
            fragment.stationFilter = list;
            if (list != null) {
                fragment.adapter.setFilter(fragment.passingMode, list, null);
                fragment.showList(fragment.listView);
            }
        } else {
            TrainStopFilter filter = (TrainStopFilter) b.getParcelable("dispdataList");
            fragment.passingFilter = filter;
            if (filter != null) {
                fragment.adapter.setFilter(fragment.passingMode, null, filter);
                fragment.showList(fragment.listView);
            }
            fragment.haltLabel.setText(R.string.halt);
            // Listeners are detached before the switches are set in code and reattached
            // afterwards, so these programmatic changes do not trigger the fragment's mode-change
            // handlers.
            fragment.allDaysSwitch.setOnCheckedChangeListener(null);
            fragment.passingBySwitch.setOnCheckedChangeListener(null);
            // The all-days switch is only ever turned on here. In today mode it keeps whatever
            // state it already had.
            if (fragment.passingMode == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                fragment.allDaysSwitch.setChecked(true);
            }
            fragment.passingBySwitch.setChecked(true);
            fragment.passingBySwitch.setOnCheckedChangeListener(fragment.passingBySwitchListener);
            fragment.allDaysSwitch.setOnCheckedChangeListener(fragment.allDaysSwitchListener);
        }
    }

    /**
     * Works on the filter the fragment currently holds, not on the activity's fields. The clear
     * button calls it with null, and the adapter is refreshed in place instead of rebuilding the
     * list.
     */
    public final void setDestination(Station station) {
        Bundle b = new Bundle();
        b.putParcelable("deststn", station);
        LiveStationFilterFragment fragment = liveStationFragment;
        Station destination = (Station) b.getParcelable("deststn");
        if (fragment.passingMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            ScheduleFilter list = fragment.stationFilter;
            if (list != null) {
                list.applyRange(destination);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            TrainStopFilter filter = fragment.passingFilter;
            if (filter != null) {
                filter.setToStation(destination);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Changing the mode rebuilds and redisplays the list immediately.
     */
    public void setPassingByMode(TrainLiveStation.PassingByMode v) {
        this.passingByMode = v;
        showTrainList();
    }

    /**
     * Returns false and sends nothing while a request is pending; otherwise it starts the request
     * and returns true.
     */
    public final boolean fetchLiveStation(IndApiApiService service, String stationCode, String passingType) {
        if (requestInProgress) {
            return false;
        }

        this.disposables.add(
                service.getLiveStation("YOUR_API_KEY", stationCode, passingType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new LiveStationResultHandler(this, 3),
                                error -> {
                                    // Clearing the flag on error lets a later call try again.
                                    requestInProgress = false;
                                    ErrorLogger.INSTANCE.accept(error);
                                },
                                Functions.EMPTY_ACTION
                        ));

        // The flag is set after subscribe. Results are delivered on the main thread, so no
        // callback can run before this method returns and the flag is set.
        this.requestInProgress = true;
        return true;
    }

    /**
     * Each mode carries the integer code stored in preferences and bundles under "passingbytype".
     */
    public enum PassingByMode {
        NO_PASSING_BY(0),
        PASSING_BY_TODAY(1),
        PASSING_BY_ALL_DAYS(2);

        public int passingByType;

        PassingByMode(int passingByType) {
            this.passingByType = passingByType;
        }

        /**
         * Unknown codes fall back to NO_PASSING_BY; for example, 7 gives NO_PASSING_BY.
         */
        public static TrainLiveStation.PassingByMode fromType(int passingByType) {
            switch (passingByType) {
                case 0:
                    return TrainLiveStation.PassingByMode.NO_PASSING_BY;
                case 1:
                    return TrainLiveStation.PassingByMode.PASSING_BY_TODAY;
                case 2:
                    return TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS;
            }
            return TrainLiveStation.PassingByMode.NO_PASSING_BY;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming context is wrapped before the superclass stores it, so resources for this
        // activity resolve through LocaleContextWrapper.
        newBase = LocaleContextWrapper.wrap(newBase);
        super.attachBaseContext(newBase);
    }


    @Override
    public void onClick(View v) {
                // Clearing the origin empties the text and shows the cursor, but keeps fromStation
                // and the list already loaded.
                if(v.getId()==R.id.from_station_clear){
                    fromStationView.getText().clear();
                    fromStationView.setCursorVisible(true);
                }
                // Clearing the destination also resets toStation and removes the destination
                // filter from the fragment's list.
                if(v.getId()==R.id.to_station_clear){
                    toStationView.getText().clear();
                    toStation = null;
                    setDestination(null);
                }
    }

    /*
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so views inflated afterwards use it.
        ThemeUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);

        // Created before the adapter and loadTrains, since both add subscriptions to it.
        disposables = new CompositeDisposable();
        setContentView(R.layout.activity_live_station_with_fragments);

        Toolbar toolbar = findViewById(R.id.toolbar);
        fromStationView = findViewById(R.id.stationTxt);
        toStationView = findViewById(R.id.live_autocomplete_to);
        fromClearButton=findViewById(R.id.from_station_clear);
        toClearButton=findViewById(R.id.to_station_clear);
        viewModel = ViewModelProviders.of(this).get(StationViewModel.class);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws if no action bar was installed, instead of failing later on a null.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        // A station passed in by the caller is shown and loaded at once; without one, the screen
        // waits for the user to pick.
        fromStation = i.getParcelableExtra("liveStnObject");
        if (fromStation != null) {
            showStationName(fromStationView, fromStation);
        }
        // The cursor stays hidden until the origin field is cleared.
        fromStationView.setCursorVisible(false);

        stationAdapter = new StationAutoCompleteAdapter(TrainLiveStation.this, R.layout.custom_dropdown, null, disposables);

        liveStationFragment = new LiveStationFilterFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit is asynchronous, so the fragment's views do not exist yet during the rest of
        // onCreate.
        fragmentTransaction.add(R.id.root_layout, liveStationFragment);
        fragmentTransaction.commit();

        // from-station
        fromStationView.setAdapter(stationAdapter);
        fromStationView.setOnItemClickListener(new FromStationItemClickListener(this,1));
        // to-station
        toStationView.setAdapter(stationAdapter);
        toStationView.setOnItemClickListener(new ToStationItemClickListener(this,1));
        fromStationView.addTextChangedListener(new FromStationSearchWatcher(this));
        toStationView.addTextChangedListener(new ToStationSearchWatcher(this));
        fromClearButton.setOnClickListener(this);
        toClearButton.setOnClickListener(this);
        // Registration with AppEvents is undone in onDestroy so the global observable does not
        // keep this activity alive.
        AppEvents.INSTANCE.addObserver(this);

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // With no saved preference the code defaults to 2, which is PASSING_BY_ALL_DAYS.
        int passingByType = preferences.getInt("passingbytype", 2);

        passingByMode = TrainLiveStation.PassingByMode.fromType(passingByType);

        if (fromStation != null) {
            loadTrains(fromStation);
        }

        // The service is created at the end of onCreate. Any use of it from main-thread callbacks
        // started above happens after onCreate returns.
        indApiService = IndApiApiClient.getClient(this.getApplicationContext()).create(IndApiApiService.class);
        this.requestInProgress = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tlsmenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here cancels pending queries and requests, so their callbacks do not reach a
        // destroyed screen.
        AppEvents.INSTANCE.deleteObserver(this);
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.live_stn_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }


        if (itemId == R.id.shareid) {
            // Sharing requires both storage permissions. If the system asks for a rationale for
            // both, a dialog is shown first; otherwise both are requested with code 10.
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {

                shareScreenshot();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getResources().getString(R.string.permission_needed);
                builder.setTitle(title);
                builder.setMessage(getResources().getString(R.string.permission_storage_text));
                builder.setPositiveButton(getResources().getString(R.string.ok_), new PermissionClickListener(this, 0));
                builder.setNegativeButton(getResources().getString(R.string.calcel_), DismissClickListener.STATION_INSTANCE);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);

            }
            return true;
        }


        // The search text depends on the stations chosen. For origin "A" and destination "B" it is
        // "Trains between A B"; with only an origin it is "Railway station A" followed by the
        // code.
        if (itemId == R.id.news) {
            String newsSearchString = "Indian Railway IRCTC";
            if (toStation != null && this.fromStation != null) {
                newsSearchString = StringUtil.newBuilder("Trains between ").append(fromStation.name).append(" ").append(toStation.name).toString();
            } else if (this.fromStation != null) {
                newsSearchString = StringUtil.newBuilder("Railway station ").append(fromStation.name).append(" ").append(fromStation.code).toString();
            }
            Intent intent = new Intent(this, NewsSearchActivity.class);
            Bundle b = new Bundle();
            b.putString("NEWSSEARCH", newsSearchString);
            intent.putExtra("bundle", b);
            startActivity(intent);
        }

        // The news branch has no return of its own, so it also reaches the superclass call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10: {
                // grantResults[0] is the write permission, the first one requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareScreenshot();

                } else {
                    // If the system would not show a rationale for at least one of the two
                    // permissions, a dialog offers to open the settings screen.
                    boolean show = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!show) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        String title = getResources().getString(R.string.required_permission);
                        builder.setTitle(title);
                        builder.setMessage(getResources().getString(R.string.permission_storage_text));
                        builder.setPositiveButton(getResources().getString(R.string.take_me_to_settings), new SettingsClickListener(this));
                        builder.setNegativeButton(getResources().getString(R.string.calcel_), CancelClickListener.INSTANCE);
                        builder.show();
                    }
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Expects an Integer payload; any other type throws ClassCastException here. Code 67411
        // restarts this screen with the same intent.
        int code = ((Integer) o).intValue();
        if (code == 67411) {
            Intent i = getIntent();
            this.finish();
            this.startActivity(i);
        }
    }

}
