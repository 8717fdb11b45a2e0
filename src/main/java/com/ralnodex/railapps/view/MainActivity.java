/*
 * Hosts the main tabbed screen with a navigation drawer, and puts the local train database in
 * place before anything reads it. onCreate applies the theme, reads preference flags, moves a
 * downloaded temp database or the bundled asset into place, gets the shared repository, then
 * builds the toolbar, drawer and tab pager and reacts to notification extras on the launch intent.
 * Every Rx subscription made here goes into one CompositeDisposable, which onDestroy disposes. As
 * a java.util.Observer it receives events through update. When the database-ready value arrives
 * while the activity is started, it rebuilds the Room database, rebinds the repository's DAOs and
 * restarts itself.
 */
package com.ralnodex.railapps.view;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ralnodex.railapps.model.db.TrainDatabase;
import com.ralnodex.railapps.network.dbapi.DbApiClient;
import com.ralnodex.railapps.network.dbapi.DbApiService;
import com.rail.time.R;

import io.reactivex.internal.functions.Functions;

import app.rail.common.ThemeUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import train.data.CallbackDispatcher;
import train.data.ServerResponseDispatcher;
import train.data.TrainRepository;

import database.DatabaseHolder;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import events.AppEvents;

import executors.AppExecutors;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Maybe;

import io.reactivex.Single;

import handlers.DbInfoConsumer;
import handlers.ErrorSink;

import receiver.DownloadCompleteReceiver;

import androidx.room.Room;

import androidx.room.RoomDatabase;
import io.reactivex.schedulers.Schedulers;

import app.rail.ui.BackgroundDownloadListener;

import app.rail.ui.DownloadCancelListener;


import app.task.TaskWrapper;


import train.LocaleContextWrapper;
import app.train.RecentSearchAdapter;

import app.rail.ui.CancelListener;
import app.rail.ui.LanguageDialogFragment;
import app.rail.ui.NotificationSetupTask;
import app.rail.ui.SettingsDialogListener;
import app.rail.ui.SnackbarDismissListener;
import app.rail.ui.SpotPagerAdapter;
import app.rail.ui.SpotSearchFragment;

import viewmodel.MainViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Observer {
    /**
     * Used both as the default for the integer preference and as the index of the first permission
     * result.
     */
    public static final int ZERO_CODE = 0;
    public MainViewModel viewModel;
    public CompositeDisposable disposables;
    public boolean agreed;
    /**
     * Mirrors the "recreate" preference. onCreate clears the stored flag, and onPostResume
     * re-reads it to decide whether to recreate the activity.
     */
    public boolean needsRecreate;
    public SharedPreferences prefs;
    /**
     * Mirrors the "dbforced52" preference; a stored value of 1 makes onPostResume recreate the
     * activity.
     */
    public Integer dbForced = ZERO_CODE;
    public String downloadFileName;
    public FragmentManager fragmentManager;
    /**
     * Set by onAttachFragment and null until a SpotSearchFragment attaches, so the clear-search
     * action checks it first.
     */
    public SpotSearchFragment searchFragment;
    public DbApiService apiService;
    /**
     * Set to null in onCreate; onDestroy unregisters it only when it has been assigned.
     */
    public DownloadCompleteReceiver receiver;
    /**
     * True between onStart and onStop; update ignores the database-ready event while this is
     * false.
     */
    public boolean isStarted = false;

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Other fragment types are ignored, so the reference changes only when a new search
        // fragment attaches, for example after recreation.
        if (fragment instanceof SpotSearchFragment) {
            this.searchFragment = (SpotSearchFragment) fragment;
        }
    }
    public final void cancelNotifications() {
        final NotificationManager notificationMgr = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted. It is called once a notification's
        // message is shown in a snackbar.
        notificationMgr.cancelAll();
    }

    public final void loadData() {
        // The API service is rebuilt on each call, and the field keeps the latest one.
        apiService = DbApiClient.getClient(getApplicationContext()).create(DbApiService.class);
        Maybe source = viewModel.repository.dbInfoDao.loadDbInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        TaskWrapper listMapper = new TaskWrapper(this, 2);
        ServerResponseDispatcher infoMapper = new ServerResponseDispatcher(this, 2);
        CallbackDispatcher infoHandler = new CallbackDispatcher(this, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(infoHandler, ErrorSink.INSTANCE);
        // The stored database info is read on the io scheduler, mapped through TaskWrapper and
        // turned into a Single. An empty Maybe makes toSingle fail with NoSuchElementException,
        // which goes to ErrorSink instead of the dispatchers. Otherwise ServerResponseDispatcher
        // maps the value further, and CallbackDispatcher receives the final result.
        source.flatMap(listMapper).toSingle().flatMap(infoMapper).subscribe(observer);
        // Adding the observer lets onDestroy cancel a request that is still in flight.
        disposables.add(observer);
    }

    public final void refresh() {
        // Runs the whole loadData chain again, including creating a new API service.
        loadData();
    }

    public final boolean canResolveIntent(Intent intent) {
        // Flags of 0 apply no extra filtering. The result is true when at least one installed
        // activity can handle the intent.
        return getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before it is attached, so this activity's resources are
        // looked up through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and stops there.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // Next it pops one fragment back-stack entry. Only when the stack is empty does it reset
        // the title and pass the press to the dispatcher.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActionBar actionbar = getSupportActionBar();
            // Throws NullPointerException if no action bar is set; onCreate sets the toolbar as
            // the action bar.
            Objects.requireNonNull(actionbar);
            actionbar.setTitle(getString(R.string.app_name));
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is loaded and applied before super.onCreate and setContentView, so the
        // inflated views use it.
        ThemeUtils.loadThemeSetting(this);
        ThemeUtils.applyTheme(this, false);
        receiver = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        agreed = prefs.getBoolean("agreed", false);
        needsRecreate = prefs.getBoolean("recreate", false);
        dbForced = prefs.getInt("dbforced52", ZERO_CODE);
        disposables = new CompositeDisposable();
        // The stored recreate flag is cleared at once. After onPostResume recreates the activity,
        // the new instance therefore does not recreate again.
        if (needsRecreate) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("recreate", false);
            editor.apply();
        }
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        Context applicationContext = this.getApplicationContext();
        // AppExecutors.instance is created lazily here when no instance exists yet.
        if (AppExecutors.instance == null) {
            AppExecutors.instance = new AppExecutors();
        }
        // Move a pending temp database into place, or copy the bundled one on first run
        File databaseFile = applicationContext.getDatabasePath("trainDb.db");
        File tempDatabaseFile = applicationContext.getDatabasePath("trainDb_temp.db");
        // A temp file takes priority: the current database is deleted and the temp file renamed
        // over it, then any leftover temp file is deleted.
        if (tempDatabaseFile.exists()) {
            if (databaseFile.exists()) {
                databaseFile.delete();
            }
            tempDatabaseFile.renameTo(databaseFile);
            applicationContext.getDatabasePath("trainDb_temp.db").delete();
        } else if (!databaseFile.exists()) {
            // Creates the databases directory when it is missing, so FileOutputStream can create
            // the file.
            if (databaseFile.getParentFile() != null) {
                databaseFile.getParentFile().mkdirs();
            }
            try {
                InputStream input = applicationContext.getAssets().open("trainDbrailtime8.db");
                OutputStream output = new FileOutputStream(databaseFile);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream.
                while (true) {
                    int read = input.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so the next start finds no database and
                // copies it again.
                databaseFile.delete();
            }
        }
        // Assigned after the file steps, so a repository first created here finds the database
        // file already in place.
        viewModel.repository = TrainRepository.getInstance(applicationContext);
        // Records the agreed flag on first run; the agreed field keeps the value read before this
        // write.
        if (!agreed) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("agreed", true);
            editor.apply();
        }
        // Loads the stored database info off the main thread and hands it to DbInfoConsumer on the
        // main thread; errors go to ErrorSink.
        disposables.add(viewModel.repository.dbInfoDao.loadDbInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbInfoConsumer(this), ErrorSink.INSTANCE, Functions.EMPTY_ACTION));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Add the ActionBar with a hamburger icon
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the hamburger icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.vpager);
        // The pager adapter receives the shared disposables, so anything it adds there is disposed
        // with the rest in onDestroy.
        viewPager.setAdapter(new SpotPagerAdapter(getSupportFragmentManager(), this, disposables));
        tabLayout.setupWithViewPager(viewPager);

        /*Check for notification messages and display alert dialogs.*/
        Intent noticeIntent = getIntent();
        // Extras are acted on only when they contain JOBID and the activity was not relaunched
        // from recents, so reopening from history does not replay the prompt.
        if (noticeIntent != null
                && noticeIntent.getExtras() != null
                && noticeIntent.getExtras().containsKey("JOBID")
                && (noticeIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Bundle bundle = noticeIntent.getExtras();
            int jobId = bundle.getInt("JOBID");
            // Job 11 offers a background download in a dialog. Jobs 12 and 13 show the body in a
            // snackbar that stays until OK is pressed. Other ids are ignored.
            switch (jobId) {
                case 11: {
                    String title = bundle.getString("title");
                    String body = bundle.getString("body");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The title is optional; the message is set even when the body is null.
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(body);
                    builder.setPositiveButton("Download in background", new BackgroundDownloadListener(this));
                    builder.setNegativeButton("Cancel", new DownloadCancelListener(this));
                    builder.show();
                    break;
                }
                case 12:
                case 13: {
                    String body = bundle.getString("body");
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.container), body, Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ThemeUtils.resolveAttribute(this, R.attr.colorPrimaryDark));
                    SnackbarDismissListener dismissListener = new SnackbarDismissListener(snackbar);
                    snackbar.setAction("OK", dismissListener);
                    snackbar.show();
                    // Notifications are cleared once their message is on screen.
                    cancelNotifications();
                    break;
                }
                default:
                    break;
            }

        }

        // NotificationSetupTask runs as a callable on the io scheduler. The empty consumer
        // discards its result, and failures go to ErrorSink.
        Single setupTask = Single.fromCallable(new NotificationSetupTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        ConsumerSingleObserver setupObserver = new ConsumerSingleObserver<>(Functions.emptyConsumer(), ErrorSink.INSTANCE);
        setupTask.subscribe(setupObserver);
        // Tracked so that onDestroy disposes it if it is still running.
        disposables.add(setupObserver);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves drawer items unselected, and no other action is taken.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every Rx subscription this instance added.
        disposables.dispose();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Removes this instance from AppEvents so later events do not reach a destroyed activity.
        AppEvents.INSTANCE.deleteObserver(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here
        int id = item.getItemId();
        if (id == R.id.language) {
            LanguageDialogFragment dialog = new LanguageDialogFragment();
            dialog.show(fragmentManager, "Language");
            return true;
        }

        if (id == R.id.action_settings) {
            Intent startSettings = new Intent(this, SettingsActivity.class);
            startActivity(startSettings);
            return true;
        }

        // Removes the three stored recent searches. The in-memory list is cleared only if the
        // fragment and adapter exist and the list is non-empty, and the toast shows only in that
        // case.
        if (id == R.id.clear_search) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("item1");
            editor.remove("item2");
            editor.remove("item3");
            editor.apply();
            if (searchFragment != null) {
                RecentSearchAdapter searchesAdapter = searchFragment.recentSearchAdapter;
                if (searchesAdapter != null && searchesAdapter.searches.size() != 0) {
                    searchesAdapter.searches.clear();
                    searchesAdapter.notifyDataSetChanged();
                    Toast.makeText(MainActivity.this, "Recent Searches Cleared", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.news) {
            Intent newsIntent = new Intent(this, NewsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("NEWSSEARCH", "Indian Railway IRCTC");
            newsIntent.putExtra("bundle", bundle);
            startActivity(newsIntent);
        }

        // Clear-search and news fall through to here, so the superclass still sees those items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Both flags are re-read on every resume, so a value written while another screen was in
        // front takes effect on return.
        needsRecreate = prefs.getBoolean("recreate", false);
        dbForced = prefs.getInt("dbforced52", ZERO_CODE);
        if (needsRecreate || dbForced == 1) {
            recreate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Only request code 10 is handled here; other codes are passed only to the superclass.
        if (requestCode == 10) {
            //Location permission was denied, so check and explain
            boolean permission = (results.length > ZERO_CODE && results[ZERO_CODE] == PackageManager.PERMISSION_GRANTED);
            // The rationale counts only when both fine and coarse location would show one. When
            // the permission was denied and no rationale applies, a dialog offers to open
            // settings.
            boolean showsRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!permission && !showsRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.requires_permission))
                        .setMessage(getResources().getString(R.string.setting_perm_message))
                        .setPositiveButton(getResources().getString(R.string.take_me_to_settings), new SettingsDialogListener(this, 0))
                        .setNegativeButton(getResources().getString(R.string.calcel_), CancelListener.MAIN_CANCEL)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // arg must be an Integer. The reload runs only for DB_READY and only while the activity is
        // started.
        if ((Integer) arg == DownloadCompleteReceiver.DB_READY && isStarted) {
            final Intent intent = getIntent();
            // Dropping JOBID keeps the restarted activity from showing the notification prompt
            // again.
            intent.removeExtra("JOBID");
            // Reopen the database so the updated file is picked up
            if (DatabaseHolder.instance != null) {
                synchronized (DatabaseHolder.LOCK) {
                    DatabaseHolder holder = DatabaseHolder.instance;
                    RoomDatabase database = holder.database;
                    // With no open database, one is built with the normal callback. Otherwise the
                    // old one is closed first, and the new build also gets RESET_CALLBACK.
                    if (database == null) {
                        RoomDatabase.Builder<TrainDatabase> builder = Room.databaseBuilder(this, TrainDatabase.class, "trainDb.db");
                        builder.addCallback(DatabaseHolder.CALLBACK);
                        holder.database = builder.build();
                    } else {
                        database.close();
                        DatabaseHolder current = DatabaseHolder.instance;
                        RoomDatabase.Builder<TrainDatabase> builder = Room.databaseBuilder(this, TrainDatabase.class, "trainDb.db");
                        builder.addCallback(DatabaseHolder.CALLBACK);
                        builder.addCallback(DatabaseHolder.RESET_CALLBACK);
                        current.database = builder.build();
                    }
                }
            }
            // Every DAO on the repository is fetched again from the rebuilt database, replacing
            // the ones taken from the closed instance.
            TrainRepository.instance.database = DatabaseHolder.getInstance(this).database;
            TrainRepository.instance.trainSearchDao = TrainRepository.instance.database.trainSearchDao();
            TrainRepository.instance.stationDao = TrainRepository.instance.database.stationDao();
            TrainRepository.instance.routeDao = TrainRepository.instance.database.routeDao();
            TrainRepository.instance.trainTypeDao = TrainRepository.instance.database.trainTypeDao();
            TrainRepository.instance.fareDao = TrainRepository.instance.database.fareDao();
            TrainRepository.instance.fareChargeDao = TrainRepository.instance.database.fareChargeDao();
            TrainRepository.instance.dbInfoDao = TrainRepository.instance.database.dbInfoDao();
            // The activity finishes and restarts with the same intent, then posts the event value
            // to AppEvents observers.
            finish();
            startActivity(intent);
            AppEvents.INSTANCE.post(67411);
        }
    }
}
