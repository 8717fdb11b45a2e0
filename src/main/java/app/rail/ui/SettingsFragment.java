/*
 * Preference screen built from R.xml.preferences. It shows the database version and date and the
 * app version as summaries, and sets click handlers on the language, theme and privacy entries. It
 * also holds a notification tone URI string. The string is loaded from the private "mypref" file
 * in onStart, replaced when a ringtone picker returns with request code 5, and written back in
 * onStop.
 */
package app.rail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.rail.common.AppUtils;

import com.rail.time.R;

import train.data.CallbackDispatcher;
import train.data.ServerResponseDispatcher;

public class SettingsFragment extends PreferenceFragmentCompat {
    public String notificationtone;

    public SettingsFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The default preferences hold the database version and date shown in the summary below.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        setPreferencesFromResource(R.xml.preferences, rootKey);
        Preference listpref = findPreference(getString(R.string.lang));
        Preference themepref = findPreference("theme");
        Preference pref1 = findPreference(getString(R.string.db_version));
        // findPreference returns null when a key is absent from the XML, so each use is guarded.
        if (pref1 != null) {
            // Version and date appear on separate lines. A missing key contributes an empty
            // string, so with neither saved the summary is just a newline.
            pref1.setSummary(prefs.getString("dbVer", "") + '\n' + prefs.getString("dbdate", ""));
        }
        Preference pref2 = findPreference(getString(R.string.app_version));
        if (pref2 != null) {
            pref2.setSummary(AppUtils.getVersionCode(requireContext()));
        }
        if (listpref != null) {
            // Each handler receives this fragment plus an integer that the handler class uses to
            // pick its action.
            listpref.setOnPreferenceClickListener(new ServerResponseDispatcher(this, 3));
        }
        if (themepref != null) {
            themepref.setOnPreferenceClickListener(new CallbackDispatcher(this, 2));
        }
        Preference privacyPref = findPreference(getString(R.string.privacy_keyy));
        if (privacyPref != null) {
            privacyPref.setOnPreferenceClickListener(new ResultListener(this, 0));
        }
    }

    public static final int DEFAULT_REQUEST;

    static {
        DEFAULT_REQUEST = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 5, the ringtone picker, updates the tone; a
        // cancelled pick keeps the previous value.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                // The picked URI is null when the picker's silent entry was chosen, and the field
                // then becomes null.
                notificationtone = uri.toString();
            } else {
                notificationtone = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing has been saved yet.
        notificationtone = prefs.getString("ringtonekey", "");
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        // Written on every stop. A null tone is passed to putString, which removes the key instead
        // of storing a value.
        editor.putString("ringtonekey", notificationtone);
        editor.apply();
    }
}
