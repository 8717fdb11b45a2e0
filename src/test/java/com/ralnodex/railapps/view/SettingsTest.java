/*
 * Drives the settings screen under Robolectric and checks four things reach the app: a theme pick,
 * a language pick, the privacy page link and the database version summary. Each test starts
 * activities through start(), which records their controllers in open. restart() can then tear
 * them all down, drop the cached database, repository and theme statics, and reset the default
 * locale, so the next start behaves like a new process that still has its SharedPreferences.
 * Choices are made in dialogs found by fragment tag, after idling the main looper so the dialog
 * fragment has been committed.
 */
package com.ralnodex.railapps.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.rail.time.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.rail.common.ThemeUtils;
import app.rail.ui.SettingsFragment;
import app.train.StationAutoCompleteAdapter;
import database.DatabaseHolder;
import testutil.StandIn;
import train.data.TrainRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured when the test instance is built, so the language test, which changes the JVM
     * default locale, cannot leak it into later tests; close() and restart() both put it back.
     */
    private final Locale startLocale = Locale.getDefault();
    /**
     * Controllers started by start() and not yet destroyed; restart() walks and then clears it, so
     * each controller is destroyed once.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void server() {
        StandIn.server();
    }

    @After
    public void close() {
        // restart() runs first so every open activity is destroyed and the database closed before
        // the next test builds new ones.
        restart();
        Locale.setDefault(startLocale);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper now, so posted fragment transactions, dialogs
        // and callbacks have happened before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so restart() can later pause, stop and destroy it.
        open.add(controller);
        idle();
        return controller.get();
    }

    /** The process ends: screens go, and so do the statics; the preferences stay. */
    private void restart() {
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
        open.clear();
        // Null when nothing in the test opened the database; otherwise the handle is closed before
        // the static is cleared, so the next access must open a fresh one.
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.database.close();
        }
        DatabaseHolder.instance = null;
        TrainRepository.instance = null;
        // Clearing the theme statics means the next activity cannot use this process's cached
        // theme and has to work from what was stored.
        ThemeUtils.themeId = 0;
        ThemeUtils.themeInitialized = false;
        Locale.setDefault(startLocale);
    }

    private SettingsFragment openSettings(MainActivity main) {
        // Clicking the menu item only records the started intent on the shadow; the settings
        // activity is then built by hand from getNextStartedActivity().
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
    }

    private static RadioGroup dialogGroup(FragmentActivity host, String tag, int group) {
        // Idles first because showing a DialogFragment commits through the looper; before that
        // findFragmentByTag may return null.
        idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        // requireDialog() throws if the fragment has no dialog, so a missing dialog fails the test
        // here.
        return dialog.requireDialog().findViewById(group);
    }

    @Test
    public void themeChoiceSurvivesRestart() {
        SettingsFragment settings = openSettings(start(MainActivity.class, null));
        settings.findPreference("theme").performClick();
        // Clicks b2 in the theme radio group, then idles so the click's effects settle before the
        // simulated restart.
        dialogGroup(settings.requireActivity(), "Theme", R.id.RadioGTheme).findViewById(R.id.b2).performClick();
        idle();
        restart();
        MainActivity main = start(MainActivity.class, null);
        // The statics were wiped by restart(), so this colour can only come from the stored
        // choice; it is checked on both the main and the settings activity.
        assertEquals(0xff1565c0, ThemeUtils.resolveAttribute(main, R.attr.colorPrimary));
        settings = openSettings(main);
        assertEquals(0xff1565c0, ThemeUtils.resolveAttribute(settings.requireActivity(), R.attr.colorPrimary));
        settings.findPreference("theme").performClick();
        // Reopening the dialog must show b2 checked, so the dialog reads its selection back from
        // storage as well.
        assertEquals(R.id.b2, dialogGroup(settings.requireActivity(), "Theme", R.id.RadioGTheme).getCheckedRadioButtonId());
    }

    @Test
    public void languageChoiceChangesLocaleAndStationNames() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The language dialog is opened from the main screen's own menu, not from settings.
        shadowOf(main).clickMenuItem(R.id.language);
        dialogGroup(main, "Language", R.id.RadioGLang).findViewById(R.id.b2).performClick();
        idle();
        restart();
        main = start(MainActivity.class, null);
        // After the restart the default locale must already carry the stored language.
        assertEquals("hi", Locale.getDefault().getLanguage());
        AutoCompleteTextView from = main.searchFragment.sourceField;
        StationAutoCompleteAdapter stations = main.searchFragment.stationAdapter;
        from.setText("");
        from.setText("NDL");
        // Waits at most 200 polls of 50 ms, about 10 s, for allStations to fill, idling the looper
        // each round so results posted from background work are delivered.
        for (int i = 0; i < 200 && stations.allStations.isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        // The full code then filters the loaded list, and the first row's name must be the one in
        // the new language.
        from.setText("NDLS");
        idle();
        // getView with a null convertView inflates a fresh row; the FrameLayout only serves as its
        // parent for layout params.
        TextView name = stations.getView(0, null, new FrameLayout(main)).findViewById(R.id.custom_textView_name);
        assertEquals("नई दिल्ली", name.getText().toString());
    }

    @Test
    public void privacyPolicyLoadsItsPage() {
        SettingsFragment settings = openSettings(start(MainActivity.class, null));
        // The preference key is itself a string resource, so it is looked up with getString.
        settings.findPreference(settings.getString(R.string.privacy_keyy)).performClick();
        LicensePolicyPage page = start(LicensePolicyPage.class, shadowOf(settings.requireActivity()).getNextStartedActivity());
        WebView web = page.findViewById(R.id.webViewLicense);
        // The shadow reports the last URL the WebView was asked to load, so this checks the
        // request, not a rendered page.
        assertEquals("http://www.policy-host.example/privacypolicy/railtime/privacypolicy.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void databaseVersionIsShown() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Waits up to about 10 s until dbVer is in the default preferences, because the summary is
        // read when settings open and must already be stored.
        for (int i = 0; i < 200 && !PreferenceManager.getDefaultSharedPreferences(main).contains("dbVer"); i++) {
            idle();
            Thread.sleep(50);
        }
        SettingsFragment settings = openSettings(main);
        // The summary is expected as two lines joined by a newline.
        assertEquals("8\n01-12-2026", settings.findPreference(settings.getString(R.string.db_version)).getSummary().toString());
    }
}
