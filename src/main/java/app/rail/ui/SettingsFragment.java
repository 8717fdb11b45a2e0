package app.rail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.rail.common.AppUtils;

import com.rail.time.R;

import handlers.PreferenceActions;
import handlers.PreferenceDialogs;
import settings.PreferenceXmlInflater;
import text.TextJoiner;

public class SettingsFragment extends PreferenceFragmentCompat {
    public String notificationtone;

    public SettingsFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        SharedPreferences prefs = PreferenceManager.a(k0());
        PreferenceManager manager = this.o0;
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference hierarchy without committing edits until it is attached
        Context context = m0();
        manager.e = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, manager);
        XmlResourceParser xml = context.getResources().getXml(R.xml.preferences);
        Preference inflated;
        try {
            inflated = inflater.inflate(xml, null);
        } finally {
            xml.close();
        }
        PreferenceScreen screen = (PreferenceScreen) inflated;
        Preference root = screen;
        root.q(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        if (rootKey != null) {
            root = screen.F(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(TextJoiner.join("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) root;
        PreferenceManager current = this.o0;
        PreferenceGroup previous = current.g;
        boolean changed;
        if (rootScreen != previous) {
            if (previous != null) {
                previous.t();
            }
            current.g = rootScreen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed && rootScreen != null) {
            // Ask the handler to bind the new screen once the list is ready
            q0 = true;
            if (r0 && !t0.hasMessages(1)) {
                t0.obtainMessage(1).sendToTarget();
            }
        }
        Preference listpref = b(L(R.string.lang));
        Preference themepref = b("theme");
        Preference pref1 = b(L(R.string.db_version));
        if (pref1 != null) {
            pref1.C(prefs.getString("dbVer", "") + '\n' + prefs.getString("dbdate", ""));
        }
        Preference pref2 = b(L(R.string.app_version));
        if (pref2 != null) {
            pref2.C(AppUtils.getVersionCode(m0()));
        }
        if (listpref != null) {
            listpref.x = new PreferenceActions(this, 3);
        }
        if (themepref != null) {
            themepref.x = new PreferenceDialogs(this, 2);
        }
        Preference ads = b(L(R.string.privacy_keyy));
        if (ads != null) {
            ads.x = new SettingsClickListener(this, 0);
        }
    }

    public static final int DEFAULT_REQUEST;

    static {
        DEFAULT_REQUEST = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                notificationtone = uri.toString();
            } else {
                notificationtone = null;
            }
        }
    }

    @Override
    public void b0() {
        SharedPreferences prefs = m0().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        notificationtone = prefs.getString("ringtonekey", "");
        // Superclass start: mark the call and register the preference listeners
        W = true;
        PreferenceManager manager = this.o0;
        manager.h = this;
        manager.i = this;
    }

    @Override
    public void c0() {
        SharedPreferences.Editor editor = m0().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        editor.putString("ringtonekey", notificationtone);
        editor.apply();
        // Superclass stop: mark the call and detach the preference listeners
        W = true;
        PreferenceManager manager = this.o0;
        manager.h = null;
        manager.i = null;
    }
}
