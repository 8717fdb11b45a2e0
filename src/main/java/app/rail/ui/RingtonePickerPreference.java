/*
 * onClick finds the hosting activity and looks up the fragment in its container. It then builds a
 * picker intent that offers default and silent choices and starts it from that fragment.
 */
package app.rail.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.rail.time.R;

/**
 * The notification tone row of the settings screen: opens the system tone picker for the
 * SettingsFragment it is shown in, whose onActivityResult (request 5) keeps the picked tone.
 */
public class RingtonePickerPreference extends Preference {
    public RingtonePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        // The preference's context may be a wrapper, so wrappers are unwrapped until a
        // FragmentActivity is reached. If none is found, the cast below throws.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        SettingsFragment fragment = (SettingsFragment) ((FragmentActivity) context)
                .getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        // A null or empty stored tone leaves the picker with nothing preselected.
        if (fragment.notificationtone != null && !fragment.notificationtone.isEmpty()) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(fragment.notificationtone));
        }
        // The picker is started from the fragment rather than the activity, so the result reaches
        // the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 5);
    }
}
