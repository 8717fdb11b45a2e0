/*
 * Shows where one train is on its run. The train's stops are read from the local timetable
 * database into the adapter's timeline. The train's position for the chosen journey day comes from
 * the location service. Each location is passed to updateLocationViews, which places the train on
 * the timeline and fills the status sheet. Database and network calls run on the io scheduler and
 * deliver their results on the main thread. All of them are kept in disposables, and they and the
 * handler's pending posts are cleared in onDestroy. The journey day can be changed in a dialog;
 * onResult stores it and triggers the same refresh as the refresh button.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnodex.railapps.network.railappsapi.RailAppsApiClient;
import com.ralnodex.railapps.network.railappsapi.RailAppsApiService;
import com.ralnodex.railapps.network.railappsapi.model.RAppsEstimatedLocation;
import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;
import com.rail.time.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.rail.common.AppUtils;
import app.rail.common.ThemeUtils;
import app.rail.common.TimeUtils;
import app.rail.ui.CancelDialogListener;
import app.rail.ui.DateDialogFragment;
import app.rail.ui.DialogActionClickListener;
import app.rail.ui.DismissClickListener;
import app.rail.ui.DismissDialogListener;
import app.rail.ui.LastUpdatedRefresher;
import app.rail.ui.OpenAppSettingsListener;
import app.rail.ui.PermissionClickListener;
import app.rail.ui.DateOptionCallback;
import app.rail.ui.ResultListener;
import app.rail.ui.TabOrRefreshClickListener;
import app.rail.ui.ClassGridBuilder;
import app.rail.ui.TimelineItemToggle;
import app.route.DateOption;
import app.route.JourneyStatus;
import app.route.JourneyTimeline;
import app.route.Schedule;
import app.route.StopEntry;
import app.route.StringPair;
import app.task.TaskWrapper;
import app.train.LiveTrainStatusAdapter;
import app.train.StationHeaderDecoration;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import model.Train;
import train.LocaleContextWrapper;
import train.data.ServerResponseDispatcher;
import train.data.TrainRepository;

/**
 * Live running status of one train: its stops from the bundled timetable as a timeline, where the
 * train is now from the live location service, and a bottom sheet with the current status.
 * Started with a parcelable "Trainobj", or with the extras trainNo, tname, sourcestn, deststn,
 * srcCode, dstCode and start_date (yyyyMMdd; today when absent).
 */
public class TrainLiveStatus extends AppCompatActivity implements DateOptionCallback {

    public static final int DEFAULT_FLAG = 0;
    /** Key for the location service's {@code key} parameter. */
    public static final String API_KEY = "YOUR_API_KEY";

    /** The journey day asked for: the day the train left its source, counted back from today. */
    public static class DateFilter {
        /**
         * Starts as TODAY; onCreate replaces it with the day worked out from the start_date extra.
         * The label is the localized text shown after the journey-day caption.
         */
        public DateOption selectedDate = DateOption.TODAY;
        public String label;
    }

    public Train trainObj;
    public String trainNumber;
    public String trainName;
    public String sourceName;
    public String destName;
    public String sourceCode;
    public String destCode;
    public final DateFilter dateFilter = new DateFilter();

    /**
     * Read by openCoachPosition to list the stops for the coach screen. When null, an empty stop
     * list is sent.
     */
    public List<StopEntry> statusList;
    /**
     * The last location received. It may be null, and currentStationCode then returns null.
     */
    public RAppsTrainLocation trainLocation;
    public LiveTrainStatusAdapter adapter;
    public RecyclerView recyclerView;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public ImageView arrowButton;
    public TextView updatedText;
    public TextView statusText;
    public TextView nextText;
    public TextView destText;
    public TextView dateText;
    public View refreshButton;
    public ProgressBar progress;
    public Handler handler;
    public RailAppsApiService apiService;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Expands or collapses the intermediate stops after a timeline row, off the main thread. */
    public class LocationClickListener implements View.OnClickListener {
        public final TrainLiveStatus outer = TrainLiveStatus.this;

        @Override
        public void onClick(View v) {
            RecyclerView list = outer.recyclerView;
            // A view that is no longer bound to a row gives NO_POSITION, and the click is ignored.
            // Clicks are also ignored while the adapter has no timeline.
            int index = list == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(v);
            if (index == RecyclerView.NO_POSITION || outer.adapter.timeline == null) {
                return;
            }
            // The toggle runs on the io scheduler, and its result reaches ClassGridBuilder on the
            // main thread. Errors are swallowed. The subscription is kept in disposables so that
            // onDestroy cancels it.
            outer.disposables.add(Single.fromCallable(new TimelineItemToggle(this, index))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClassGridBuilder(this), error -> { }));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme setting is loaded only once per process, while the static flag is unset. It is
        // applied before super.onCreate and setContentView, so the views inflate with it.
        if (!ThemeUtils.themeInitialized) {
            ThemeUtils.loadThemeSetting(this);
        }
        ThemeUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_status_d);
        handler = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        // A parcelable Train takes priority. In that case the station names and codes stay null,
        // so no subtitle is set and destCode is null when the timeline is placed.
        trainObj = intent.getParcelableExtra("Trainobj");
        if (trainObj != null) {
            trainNumber = trainObj.trainNo;
            trainName = trainObj.getName();
        } else {
            trainNumber = intent.getStringExtra("trainNo");
            trainName = intent.getStringExtra("tname");
            sourceName = intent.getStringExtra("sourcestn");
            destName = intent.getStringExtra("deststn");
            sourceCode = intent.getStringExtra("srcCode");
            destCode = intent.getStringExtra("dstCode");
        }
        // A missing or unmatched start_date falls back to TODAY, as dayOf shows.
        dateFilter.selectedDate = dayOf(intent.getStringExtra("start_date"));
        dateFilter.label = getString(labelOf(dateFilter.selectedDate));

        Toolbar toolbar = findViewById(R.id.ls_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Null parts are dropped from the title. For example, number "12345" with no name
            // gives "12345 ".
            getSupportActionBar().setTitle((trainNumber == null ? "" : trainNumber + " ")
                    + (trainName == null ? "" : trainName));
            if (sourceName != null && destName != null) {
                getSupportActionBar().setSubtitle(sourceName + " - " + destName);
            }
        }

        progress = findViewById(R.id.ls_progress);
        recyclerView = findViewById(R.id.ls_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data. The click listener gives each row its expand and
        // collapse behaviour, and the header decoration reads from the same adapter.
        adapter = new LiveTrainStatusAdapter(null, this, new LocationClickListener());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StationHeaderDecoration(adapter));

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.ls_sheet));
        arrowButton = findViewById(R.id.ls_arrow);
        arrowButton.setOnClickListener(new DialogActionClickListener(this, 2));
        statusText = findViewById(R.id.ls_status);
        updatedText = findViewById(R.id.ls_updated);
        nextText = findViewById(R.id.ls_next);
        destText = findViewById(R.id.ls_dest);
        dateText = findViewById(R.id.ls_date);
        dateText.setText(getString(R.string.ls_journey_day) + dateFilter.label);
        dateText.setOnClickListener(v -> new DateDialogFragment().show(getSupportFragmentManager(), "LiveDate"));
        refreshButton = findViewById(R.id.ls_refresh);
        refreshButton.setOnClickListener(new TabOrRefreshClickListener(this, 1));

        apiService = RailAppsApiClient.getClient(getApplicationContext()).create(RailAppsApiService.class);
        loadStops();
    }

    /** The train (when only its number came) and its stops from the bundled timetable. */
    public final void loadStops() {
        if (trainNumber == null) {
            // Without a train number nothing can be looked up, so the "no live status" message is
            // shown and no query starts.
            showError(3);
            return;
        }
        TrainRepository repository = TrainRepository.getInstance(getApplicationContext());
        if (trainObj == null) {
            // Only when no parcelable Train came is the train looked up by number. Its result goes
            // to TaskWrapper with kind 4, and its errors are ignored. This lookup and the stop
            // query run independently, and either may finish first.
            disposables.add(repository.trainSearchDao.getTrainByNumber(trainNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskWrapper(this, 4), error -> { }));
        }
        progress.setVisibility(View.VISIBLE);
        // The stops are passed to ResultListener first, through doOnSuccess, and then to
        // ServerResponseDispatcher with kind 5. A failed query shows the "no stops" message.
        disposables.add(repository.routeDao.findStops(trainNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new ResultListener(this, 0))
                .subscribe(new ServerResponseDispatcher(this, 5), error -> showError(4)));
    }

    /** The stops are in the timeline: show where the train is, as last known, then ask afresh. */
    public static void applyStops(TrainLiveStatus activity, List stops) {
        // A null or empty stop list shows error 4 and asks the service nothing.
        activity.progress.setVisibility(View.GONE);
        if (stops == null || stops.isEmpty()) {
            activity.showError(4);
            return;
        }
        // The last known location is drawn first, with recompute on, and may still be null. A
        // refresh is then triggered through the same listener the refresh button uses.
        activity.updateLocationViews(activity.trainLocation, true);
        new TabOrRefreshClickListener(activity, 1).onClick(activity.refreshButton);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, this returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks the location service where the train that left its source on that day is now. */
    public void fetchLiveTrain(String number, DateOption day) {
        // The start date is today shifted by the chosen day's days-back count, in the form the
        // service expects.
        String startDate = TimeUtils.shiftDate(new Date(), TimeUtils.daysBack(day));
        progress.setVisibility(View.VISIBLE);
        // The current time in milliseconds is sent as a string with each request.
        disposables.add(apiService.getLiveTrain(number, startDate, String.valueOf(System.currentTimeMillis()), API_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    progress.setVisibility(View.GONE);
                    updateLocationViews(location, true);
                }, error -> {
                    progress.setVisibility(View.GONE);
                    showError(2);
                }, () -> {
                    progress.setVisibility(View.GONE);
                    showError(3);
                }));
    }

    /**
     * Shows a location: with {@code recompute} the timeline places the train anew (an expand or
     * collapse has done that already), then the rows, the status sheet and the "updated" label.
     */
    public void updateLocationViews(RAppsTrainLocation location, boolean recompute) {
        // The location is stored both here and in the adapter, so the rows and the coach screen
        // see the same one.
        trainLocation = location;
        adapter.trainLocation = location;
        JourneyTimeline timeline = adapter.timeline;
        // With no timeline, or an empty one, the text views are left as they are. A non-null
        // location still restarts the "updated" refresher below.
        if (timeline != null && timeline.getItemCount() > 0) {
            if (recompute) {
                timeline.updateFromLocation(location, dateFilter.selectedDate, getApplicationContext(), destCode);
            }
            adapter.currentPosition = timeline.currentPosition;
            JourneyStatus status = timeline.status;
            String text = status == null ? null : status.text;
            // The status line prefers the timeline's own text. It falls back to the service's
            // message, and then to an empty string.
            if (text == null && location != null) {
                text = location.getMessage();
            }
            statusText.setText(text == null ? "" : text);
            nextText.setText(status == null || status.nextStation == null ? ""
                    : getString(R.string.ls_next_station) + describe(status.nextStation.getLocalizedName(), status.nextGap, status.nextArrival));
            destText.setText(status == null || status.prevStation == null ? ""
                    : getString(R.string.ls_your_station) + describe(status.prevStation.getLocalizedName(), status.prevGap, status.prevArrival));
            adapter.notifyDataSetChanged();
            // The list scrolls only after a recompute, and only when the train's index is 0 or
            // more. After an expand or collapse, the list stays where the user left it.
            if (recompute && timeline.currentPosition != null && timeline.currentPosition.index >= 0) {
                recyclerView.scrollToPosition(timeline.currentPosition.index);
            }
        }
        if (location != null) {
            // Everything queued on the handler is dropped first, so this call leaves only the
            // newly posted refresher pending.
            handler.removeCallbacksAndMessages(null);
            handler.post(new LastUpdatedRefresher(this));
        }
    }

    /**
     * Builds the name, then the absolute gap rounded to whole kilometres in a fixed UK number
     * format, then the expected arrival if one is given. For example, a gap of -12.6 gives " (13",
     * then the km string, then ")".
     */
    private String describe(String name, Double gap, String arrival) {
        StringBuilder sb = new StringBuilder(name);
        if (gap != null) {
            sb.append(" (").append(String.format(Locale.UK, "%.0f", Math.abs(gap))).append(getString(R.string.km)).append(")");
        }
        if (arrival != null && !arrival.isEmpty()) {
            sb.append(getString(R.string.ls_expected)).append(arrival);
        }
        return sb.toString();
    }

    /** 1 no network, 2 the service failed, 3 no live status, 4 no stops in the timetable. */
    public void showError(int kind) {
        int message;
        // Any kind other than 1, 2 or 4, including 3, gets the "no data" message.
        switch (kind) {
            case 1:
                message = R.string.ls_no_network;
                break;
            case 2:
                message = R.string.ls_fetch_failed;
                break;
            case 4:
                message = R.string.ls_no_stops;
                break;
            default:
                message = R.string.ls_no_data;
                break;
        }
        // The message is put in the status line and also shown in a dialog with an OK button.
        statusText.setText(message);
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE)
                .show();
    }

    /** A journey day from DateDialogFragment: show it and ask for that run. */
    @Override
    public void onResult(String label, DateOption day) {
        // The filter is updated before the refresh, so that the fetch reads the new day.
        dateFilter.selectedDate = day;
        dateFilter.label = label;
        dateText.setText(getString(R.string.ls_journey_day) + label);
        new TabOrRefreshClickListener(this, 1).onClick(refreshButton);
    }

    /** The journey day whose start date (yyyyMMdd) this is; today when none or another. */
    static DateOption dayOf(String startDate) {
        for (DateOption day : DateOption.values()) {
            // ALL_DAYS is skipped because it names no single date. The first day whose shifted
            // date equals startDate wins. A null startDate matches nothing, because
            // String.equals(null) is false.
            if (day != DateOption.ALL_DAYS
                    && TimeUtils.shiftDate(new Date(), TimeUtils.daysBack(day)).equals(startDate)) {
                return day;
            }
        }
        return DateOption.TODAY;
    }

    static int labelOf(DateOption day) {
        // TODAY, and any value not listed here, gets the "today" label.
        switch (day) {
            case TOMORROW:
                return R.string.tomorrow;
            case YESTERDAY:
                return R.string.yesterday_1;
            case DAY_BEFORE_YESTERDAY:
                return R.string.day_before_yesterday;
            case THREE_DAYS_BACK:
                return R.string._3_days_back;
            case ALL_DAYS:
                return R.string.all_dates;
            default:
                return R.string.today;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.livestatus_d, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.ls_coaches) {
            openCoachPosition();
            return true;
        }
        if (item.getItemId() == R.id.ls_share) {
            String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String read = Manifest.permission.READ_EXTERNAL_STORAGE;
            // Sharing starts only when both storage permissions are granted. If the system advises
            // a rationale for both, an explanation dialog comes first. Otherwise both are
            // requested under code 10.
            if (ContextCompat.checkSelfPermission(this, write) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, read) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, write)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, read)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.permission_needed)
                        .setMessage(R.string.permission_storage_text)
                        .setPositiveButton(R.string.ok_, new PermissionClickListener(this, 1))
                        .setNegativeButton(R.string.calcel_, DismissClickListener.STATUS_INSTANCE)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{write, read}, 10);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The coach order and seat layouts (SeatRackActivity) of this train: its coaches, its reversal
     * stations, its stops and the station it is at now, which tells the reversals passed.
     */
    public void openCoachPosition() {
        // Without a parcelable Train, an empty one supplies the reversals and coaches.
        Train train = trainObj == null ? new Train() : trainObj;
        Schedule schedule = new Schedule(trainNumber, trainName, train.reversals, train.coaches, currentStationCode(), 0);
        schedule.items = new ArrayList<>();
        // Each stop becomes a pair of its code and its localized name, in list order.
        if (statusList != null) {
            for (StopEntry stop : statusList) {
                schedule.items.add(new StringPair(stop.code, stop.getLocalizedName()));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("seatdata", schedule);
        // The schedule is nested in a Bundle under "seatdata", and that Bundle is sent as the
        // "bundle" extra.
        startActivity(new Intent(this, SeatRackActivity.class).putExtra("bundle", bundle));
    }

    /** The station the train is at (or last left) by the live location, as the timeline reads it. */
    private String currentStationCode() {
        // The location's own current station comes first. Otherwise the estimated location's
        // station is used, and null when neither is present.
        RAppsTrainLocation location = trainLocation;
        if (location == null) {
            return null;
        }
        if (location.getCurrentStation() != null) {
            return location.getCurrentStation().getStationCode();
        }
        RAppsEstimatedLocation estimated = location.getEstimatedLocation();
        return estimated == null || estimated.getCurrentStation() == null ? null
                : estimated.getCurrentStation().getStationCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10) {
            return;
        }
        // Only the first result is checked. That is the write permission, because it was requested
        // first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareScreenshot();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // "don't ask again": only the app settings can grant it now
            new AlertDialog.Builder(this)
                    .setTitle(R.string.required_permission)
                    .setMessage(R.string.permission_storage_text)
                    .setPositiveButton(R.string.take_me_to_settings, new OpenAppSettingsListener(this))
                    .setNegativeButton(R.string.calcel_, CancelDialogListener.INSTANCE)
                    .show();
        }
    }

    /** Shares a picture of the screen as it is. */
    public final void shareScreenshot() {
        View rootView = getWindow().getDecorView().getRootView();
        // Each size is raised to at least 1, because createBitmap throws on a zero width or
        // height, as it would before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(rootView.getWidth(), 1), Math.max(rootView.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = rootView.getBackground();
        // The bitmap is filled first, so areas the views leave transparent get the window
        // background, or white when there is none.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        rootView.draw(canvas);
        AppUtils.shareBitmap(bitmap, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending refresher posts are removed, and every database and network subscription is
        // cancelled. No callback then touches this activity's views after destruction.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
    }
}
