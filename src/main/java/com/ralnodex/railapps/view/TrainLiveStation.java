package com.ralnodex.railapps.view;

import util.StringUtil;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;

import com.ralnodex.railapps.network.indapi.IndApiApiClient;
import com.ralnodex.railapps.network.indapi.IndApiApiService;
import com.rail.time.R;

import bus.EventBus;

import callback.StationDataCallback;

import app.rail.common.AppUtils;
import app.rail.common.ThemeUtils;

import error.LoadErrorHandler;

import f.j_2;

import handler.ErrorLogger;
import handler.TrainErrorHandler;

import live.LiveStationResultHandler;

import loader.RouteListMapper;
import loader.TrainListHandler;

import model.Route;
import model.Station;
import model.Train;

import app.route.TrainStopFilter;
import route.TrainStopList;

import train.LocaleWrapper;
import app.train.StationAdapter;

import app.rail.ui.CancelClickListener;
import ui.CombinedResultConsumer;
import app.rail.ui.DismissClickListener;
import ui.FromStationSearchWatcher;
import app.rail.ui.PermissionClickListener;
import app.rail.ui.ResultMapper;
import app.rail.ui.RouteItemClickListener;
import app.rail.ui.SettingsClickListener;
import app.rail.ui.StationItemClickListener2;
import app.rail.ui.StationSearchWatcher;

import viewmodel.StationViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import o7.c_2;

import y7.l_2;

public class TrainLiveStation extends j_2
        implements View.OnClickListener, Observer {

    public static final int DEFAULT_PASSING_BY_TYPE = TrainLiveStation.PassingByMode.NO_PASSING_BY.ordinal();


    public mAutocompleteTV fromStationView;
    public mAutocompleteTV toStationView;
    public StationAdapter stationAdapter;
    public Station fromStation, toStation;
    public ImageView fromClearButton,toClearButton;
    public q7.a_2 disposables;
    public LiveStationFragment liveStationFragment;
    public List<Train> allStations;
    public List<Route> passingStations;
    public TrainStopList stopList;
    public TrainStopFilter passingByListData;
    public TrainLiveStation.PassingByMode passingByMode;

    public StationViewModel viewModel;

    public IndApiApiService indApiService;
    public boolean requestInProgress;

    @Override
    public boolean O() {
        onBackPressed();
        return true;
    }

    public final void onStationSelected(mAutocompleteTV stationView, AdapterView<?> parent, int position) {
        Station obj = (Station) parent.getItemAtPosition(position);
        showStationName(stationView, obj);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(stationView.getWindowToken(), 0);
        }
        if (stationView == fromStationView) {
            fromStation = obj;
            toStationView.getText().clear();
            toStation = null;
            loadTrains(fromStation);
        } else {
            toStation = obj;
            setDestination(obj);
        }
    }

    public final void shareScreenshot() {
        final View view = this.getWindow().getDecorView();
        final View rootView = view.getRootView();
        final Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable bgDrawable =rootView.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        rootView.draw(canvas);

        AppUtils.shareBitmap(bitmap, this);
    }

    public final void showStationName(mAutocompleteTV stationView, Station obj) {
        String idString = StringUtil.newBuilder(" ").append(obj.code).append("  ").append(obj.label()).toString();
        SpannableString ss = new SpannableString(idString);
        if (obj.code == null) return;
        ss.setSpan(new BackgroundColorSpan(Color.rgb(0x66, 0xD9, 0xFF)), 0, obj.code.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stationView.setText(ss, TextView.BufferType.SPANNABLE);
        if (ThemeUtils.isDarkTheme())
            stationView.setTextColor(getResources().getColor(R.color.white));
        else
            stationView.setTextColor(getResources().getColor(R.color.black));
    }

    public final void loadTrains(Station fStation) {
        String code = fStation.code;
        o7.k_2 trainsSingle = viewModel.repository.trainDao.getTrainsAt(code, 500);
        ResultMapper mapper = new ResultMapper(this, fStation, 1);
        a8.b_2 mappedTrains = new a8.b_2<>(trainsSingle, mapper);
        c_2 trainsFlow = (Object) mappedTrains instanceof v7.a_2
                ? ((v7.a_2) (Object) mappedTrains).a()
                : new y7.g<>(mappedTrains);
        o7.j_2 ioScheduler = h8.a_2.a;
        c_2 scheduledTrains = trainsFlow.e(ioScheduler).b(p7.a_2.a());
        y7.e_2 trainsStep = new y7.e_2<>(scheduledTrains, new StationDataCallback(this, 6));
        c_2 trainsFlowable = new y7.e_2<>(trainsStep, new TrainListHandler(this, 4));
        o7.k_2 routesSingle = viewModel.repository.routeDao.getAll().i(ioScheduler).f(p7.a_2.a());
        o7.k_2 mappedRoutes = new a8.b_2<>(routesSingle, new RouteListMapper(this, 5));
        if (passingStations == null) {
            // first load: wait for both the trains and the route list
            o7.g trainsObservable;
            if (trainsFlowable instanceof v7.b_2) {
                trainsObservable = ((v7.b_2) trainsFlowable).d();
            } else {
                trainsObservable = new l_2<>(trainsFlowable);
            }
            o7.g routesObservable = mappedRoutes.j();
            Objects.requireNonNull(trainsObservable, "source1 is null");
            Objects.requireNonNull(routesObservable, "source2 is null");
            o7.k_2 combined = o7.g.b(trainsObservable, routesObservable).h();
            w7.d_2 observer = new w7.d_2<>(new CombinedResultConsumer(this, 2), new LoadErrorHandler(this, 2));
            combined.a(observer);
            disposables.c(observer);
        } else {
            disposables.c(trainsFlowable.c(new StationDataCallback(this, 1), new TrainErrorHandler(this, 2), u7.a_2.c));
        }
    }

    public final void showTrainList() {
        if (allStations == null || passingStations == null || fromStation == null)
            return;

        if (passingByMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            stopList = new TrainStopList(allStations, passingStations, fromStation);
            // prepare and check the list of stations to be displayed.
            stopList.allItems = new ArrayList<>();
            stopList.items.clear();
            synchronized (stopList.items) {
                List<Train> trains = stopList.trains;
                if (trains != null && stopList.routes != null) {
                    int size = trains.size();
                    if (size > 200) {
                        stopList.slotMinutes = 15;
                        stopList.slotStep = 1;
                    } else if (size > 100) {
                        stopList.slotMinutes = 30;
                        stopList.slotStep = 2;
                    } else if (size > 50) {
                        stopList.slotMinutes = 60;
                        stopList.slotStep = 4;
                    } else {
                        stopList.slotMinutes = 120;
                        stopList.slotStep = 12;
                    }
                    int addedCount = 0;
                    for (Train train : stopList.trains) {
                        boolean special = false;
                        for (Route route : stopList.routes) {
                            if (train.number.intValue() != route.trainNumber) {
                                continue;
                            }
                            String type = route.type;
                            if (type != null && (type.contentEquals("type1") || route.type.contentEquals("type2"))) {
                                special = true;
                                break;
                            }
                        }
                        if (special ? stopList.addTrain(train, 1) : stopList.addTrain(train, 2)) {
                            addedCount++;
                        }
                        // insert an extra item at regular intervals
                        if (addedCount % 8 == 4) {
                            addedCount = 5;
                            TrainStopList.Item extraItem = new TrainStopList.Item();
                            extraItem.viewType = 3;
                            extraItem.visible = true;
                            extraItem.data = null;
                            stopList.allItems.add(extraItem);
                            stopList.items.add(extraItem);
                        }
                    }
                }
            }
            if (toStation != null)
                stopList.setToStation(toStation);
            updateLiveFragment();

            String passingType = (allStations.size() > 100) ? "2" : "4";
            fetchLiveStation(indApiService, fromStation.code, passingType);
        } else {
            passingByListData = new TrainStopFilter(allStations, passingStations, fromStation, passingByMode);
            // prepare and check the list of stations to be displayed.
            passingByListData.allItems = new ArrayList<>();
            passingByListData.items.clear();
            synchronized (passingByListData.items) {
                if (passingByListData.trains != null && passingByListData.routes != null) {
                    if (passingByListData.mode == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                        TrainStopFilter.Item headerItem = new TrainStopFilter.Item();
                        headerItem.viewType = 3;
                        headerItem.visible = true;
                        headerItem.data = null;
                        passingByListData.allItems.add(headerItem);
                        passingByListData.items.add(headerItem);
                    }
                    for (Train train : passingByListData.trains) {
                        boolean special = false;
                        for (Route route : passingByListData.routes) {
                            if (train.number.intValue() == route.trainNumber
                                    && (route.type.contentEquals("type1") || route.type.contentEquals("type2"))) {
                                special = true;
                                break;
                            }
                        }
                        if (special) {
                            passingByListData.addTrain(train, 1);
                        } else {
                            passingByListData.addTrain(train, 2);
                        }
                    }
                    TrainStopFilter.Item footerItem = new TrainStopFilter.Item();
                    footerItem.viewType = 4;
                    footerItem.visible = true;
                    footerItem.data = null;
                    passingByListData.allItems.add(footerItem);
                    passingByListData.items.add(footerItem);
                }
            }
            if (toStation != null) {
                passingByListData.setToStation(toStation);
            }
            updateLiveFragment();
        }
    }

    public final void updateLiveFragment() {
        Bundle b = new Bundle();
        b.putInt("passingbytype", this.passingByMode.passingByType);
        if (this.passingByMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            b.putParcelable("dispdata", this.stopList);
        } else {
            b.putParcelable("dispdataList", this.passingByListData);
        }
        LiveStationFragment fragment = liveStationFragment;
        if ((fragment.passingByMode = TrainLiveStation.PassingByMode.fromType(b.getInt("passingbytype", 2)))
                == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            TrainStopList list = (TrainStopList) b.getParcelable("dispdata");
            fragment.stopList = list;
            if (list != null) {
                fragment.adapter.setData(fragment.passingByMode, list, null);
                fragment.showList(fragment.listView);
            }
        } else {
            TrainStopFilter filter = (TrainStopFilter) b.getParcelable("dispdataList");
            fragment.passingByListData = filter;
            if (filter != null) {
                fragment.adapter.setData(fragment.passingByMode, null, filter);
                fragment.showList(fragment.listView);
            }
            fragment.haltLabel.setText(R.string.halt);
            fragment.allDaysSwitch.setOnCheckedChangeListener(null);
            fragment.passingBySwitch.setOnCheckedChangeListener(null);
            if (fragment.passingByMode == TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS) {
                fragment.allDaysSwitch.setChecked(true);
            }
            fragment.passingBySwitch.setChecked(true);
            fragment.passingBySwitch.setOnCheckedChangeListener(fragment.passingBySwitchListener);
            fragment.allDaysSwitch.setOnCheckedChangeListener(fragment.allDaysSwitchListener);
        }
    }

    public final void setDestination(Station station) {
        Bundle b = new Bundle();
        b.putParcelable("deststn", station);
        LiveStationFragment fragment = liveStationFragment;
        Station destination = (Station) b.getParcelable("deststn");
        if (fragment.passingByMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
            TrainStopList list = fragment.stopList;
            if (list != null) {
                list.setToStation(destination);
                fragment.adapter.a.b();
            }
        } else {
            TrainStopFilter filter = fragment.passingByListData;
            if (filter != null) {
                filter.setToStation(destination);
                fragment.adapter.a.b();
            }
        }
    }


    public void setPassingByMode(TrainLiveStation.PassingByMode v) {
        this.passingByMode = v;
        showTrainList();
    }

    public final boolean fetchLiveStation(IndApiApiService service, String stnId, String passingType) {
        if (requestInProgress) {
            return false;
        }

        this.disposables.c(
                service.getLiveStation("YOUR_API_KEY", stnId, passingType)
                        .e(h8.a_2.a)
                        .b(p7.a_2.a())
                        .c(
                                new LiveStationResultHandler(this, 3),
                                ErrorLogger.INSTANCE,
                                u7.a_2.c
                        ));

        this.requestInProgress = true;
        return true;
    }

    public enum PassingByMode {
        NO_PASSING_BY(0),
        PASSING_BY_TODAY(1),
        PASSING_BY_ALL_DAYS(2);

        public int passingByType;

        PassingByMode(int passingByType) {
            this.passingByType = passingByType;
        }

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
        newBase = LocaleWrapper.wrap(newBase);
        super.attachBaseContext(newBase);
    }


    @Override
    public void onClick(View v) {
                if(v.getId()==R.id.from_station_clear){
                    fromStationView.getText().clear();
                    fromStationView.setCursorVisible(true);
                }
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
        ThemeUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);

        disposables = new q7.a_2();
        setContentView(R.layout.activity_live_station_with_fragments);

        Toolbar toolbar = findViewById(R.id.toolbar);
        fromStationView = findViewById(R.id.stationTxt);
        toStationView = findViewById(R.id.live_autocomplete_to);
        fromClearButton=findViewById(R.id.from_station_clear);
        toClearButton=findViewById(R.id.to_station_clear);
        viewModel = ViewModelProviders.a(this).a(StationViewModel.class);

        P(toolbar);
        f.a_2 actionBar = M();
        Objects.requireNonNull(actionBar).m(true);

        Intent i = getIntent();
        fromStation = i.getParcelableExtra("liveStnObject");
        if (fromStation != null) {
            showStationName(fromStationView, fromStation);
        }
        fromStationView.setCursorVisible(false);

        stationAdapter = new StationAdapter(TrainLiveStation.this, R.layout.custom_dropdown, null, disposables);

        liveStationFragment = new LiveStationFragment();
        FragmentManager fragmentManager = G();
        androidx.fragment.app.b_2 fragmentTransaction = new androidx.fragment.app.b_2(fragmentManager);
        fragmentTransaction.b(R.id.root_layout, liveStationFragment);
        fragmentTransaction.d();

        // from-station
        fromStationView.setAdapter(stationAdapter);
        fromStationView.setOnItemClickListener(new RouteItemClickListener(this,1));
        // to-station
        toStationView.setAdapter(stationAdapter);
        toStationView.setOnItemClickListener(new StationItemClickListener2(this,1));
        fromStationView.addTextChangedListener(new FromStationSearchWatcher(this));
        toStationView.addTextChangedListener(new StationSearchWatcher(this));
        fromClearButton.setOnClickListener(this);
        toClearButton.setOnClickListener(this);
        EventBus.events.addObserver(this);

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        int toditary = preferences.getInt("passingbytype", 2);

        passingByMode = TrainLiveStation.PassingByMode.fromType(toditary);

        loadTrains(fromStation);

        indApiService = IndApiApiClient.getClient(this.getApplicationContext()).b(IndApiApiService.class);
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
        EventBus.events.deleteObserver(this);
        disposables.e();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.live_stn_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }


        if (itemId == R.id.shareid) {
            int writePermission = e0.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int readPermission = e0.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE");

            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {

                shareScreenshot();

            } else if (d0.a_2.d(this, "android.permission.WRITE_EXTERNAL_STORAGE") && d0.a_2.d(this, "android.permission.READ_EXTERNAL_STORAGE")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getResources().getString(R.string.permission_needed);
                builder.a.d = title;
                builder.a.f = getResources().getString(R.string.permission_storage_text);
                builder.c(getResources().getString(R.string.ok_), new PermissionClickListener(this, 0));
                builder.b(getResources().getString(R.string.calcel_), DismissClickListener.STATION_INSTANCE);
                AlertDialog alertDialog = builder.a();
                alertDialog.show();

            } else {

                d0.a_2.c(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 10);

            }
            return true;
        }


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

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareScreenshot();

                } else {
                    boolean show = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    if (!show) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        String title = getResources().getString(R.string.required_permission);
                        builder.a.d = title;
                        builder.a.f = getResources().getString(R.string.permission_storage_text);
                        builder.c(getResources().getString(R.string.take_me_to_settings), new SettingsClickListener(this));
                        builder.b(getResources().getString(R.string.calcel_), CancelClickListener.INSTANCE);
                        builder.d();
                    }
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        int uid = ((Integer) o).intValue();
        if (uid == 67411) {
            Intent i = getIntent();
            this.finish();
            this.startActivity(i);
        }
    }

}
