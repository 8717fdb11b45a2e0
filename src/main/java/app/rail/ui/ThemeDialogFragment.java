/*
 * A theme picker dialog. It checks the radio button for the current theme, and when the user picks
 * another it stores the theme, recreates the activity, records a "recreate" flag and closes.
 * ThemeUtils.themeId is shared static state, loaded lazily before it is first read.
 */
package app.rail.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.rail.common.ThemeUtils;

import com.rail.time.R;

import util.Ordinals;

public class ThemeDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener{
    public SharedPreferences prefs;
    public static final int DEFAULT_THEME_INDEX = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cached here for applyTheme, so applyTheme relies on onCreateDialog having run first.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialogtheme, null);
        RadioGroup radioThemeGroup = view.findViewById(R.id.RadioGTheme);
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new ThemeCancelListener(this));

        Context context = getContext();
        // Loads the saved theme only when ThemeUtils has not done so yet, so themeId is set before
        // the switch below.
        if (!ThemeUtils.themeInitialized) ThemeUtils.loadThemeSetting(context);

        // The button order is not sequential: ordinal 3 checks b6 and ordinal 4 checks b4,
        // matching onCheckedChanged, where b6 sends code 4 and b4 sends code 5. An ordinal outside
        // 0 to 6 leaves no button checked.
        switch (Ordinals.toOrdinal(ThemeUtils.themeId)) {
            case 0:
                radioThemeGroup.check(R.id.b1);
                break;
            case 1:
                radioThemeGroup.check(R.id.b2);
                break;
            case 2:
                radioThemeGroup.check(R.id.b3);
                break;
            case 3:
                radioThemeGroup.check(R.id.b6);
                break;
            case 4:
                radioThemeGroup.check(R.id.b4);
                break;
            case 5:
                radioThemeGroup.check(R.id.b5);
                break;
            case 6:
                radioThemeGroup.check(R.id.b7);
        }
        // Set after the initial check(), because RadioGroup.check fires an attached listener and
        // would otherwise apply the theme and recreate the activity as soon as the dialog opens.
        radioThemeGroup.setOnCheckedChangeListener(this);
        builder.setView(view);

        return builder.create();
    }

    public final void applyTheme(int code) {
        Context context = requireContext();
        // Only a changed theme is written. The stored "MYTHEME" value is the ordinal from
        // Ordinals.toOrdinal, not the raw code.
        if (code != ThemeUtils.themeId) {
            ThemeUtils.themeId = code;
            SharedPreferences.Editor writer = PreferenceManager.getDefaultSharedPreferences(context).edit();
            writer.putInt("MYTHEME", Ordinals.toOrdinal(ThemeUtils.themeId));
            writer.apply();
        }
        if (getActivity() != null) {
            // The activity is recreated even when the theme did not change.
            getActivity().recreate();
        }
        // Writes to the same default preferences as above, through the cached prefs.
        SharedPreferences.Editor writer = prefs.edit();
        writer.putBoolean("recreate", true);
        writer.apply();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each button applies its code and then closes the dialog, so b4 applies 5 and b6 applies
        // 4. An unknown id does nothing and the dialog stays open.
        switch (id) {
            case R.id.b1:
                applyTheme(1);
                dismiss();
                break;
            case R.id.b2:
                applyTheme(2);
                dismiss();
                break;
            case R.id.b3:
                applyTheme(3);
                dismiss();
                break;
            case R.id.b4:
                applyTheme(5);
                dismiss();
                break;
            case R.id.b5:
                applyTheme(6);
                dismiss();
                break;
            case R.id.b6:
                applyTheme(4);
                dismiss();
                break;
            case R.id.b7:
                applyTheme(7);
                dismiss();
                break;
        }
    }
}
