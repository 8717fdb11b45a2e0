/*
 * Dialog that lets the user pick the app language from a radio group. Selecting any of the eight
 * buttons applies that button's language code, recreates the host activity and closes the dialog.
 * onCreateDialog must run first, because it sets up the preferences and the radio group that the
 * change handler and applyLanguage depend on. The cancel view closes the dialog through
 * DialogActionClickListener kind 0 without changing anything.
 */
package app.rail.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.train.LocaleHelper;

import com.rail.time.R;

public class LanguageDialogFragment extends DialogFragment
        implements RadioGroup.OnCheckedChangeListener {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public RadioGroup langGroup;

    public SharedPreferences prefs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because applyLanguage writes the recreate flag through it; the field is
        // null until this method runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Inflated with a null parent, since AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialoglanguage, null);
        langGroup = view.findViewById(R.id.RadioGLang);
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new DialogActionClickListener(this, 0));
        langGroup.setOnCheckedChangeListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to one language code. Any ID other than b1 to b8 does nothing and
        // leaves the dialog open.
        switch (checkedId) {
            case R.id.b1:
                applyLanguage("en");
                dismiss();
                break;
            case R.id.b2:
                applyLanguage("hi");
                dismiss();
                break;
            case R.id.b3:
                applyLanguage("kn");
                dismiss();
                break;
            case R.id.b4:
                applyLanguage("ta");
                dismiss();
                break;
            case R.id.b5:
                applyLanguage("bn");
                dismiss();
                break;
            case R.id.b6:
                applyLanguage("mr");
                dismiss();
                break;
            case R.id.b7:
                applyLanguage("ml");
                dismiss();
                break;
            case R.id.b8:
                applyLanguage("te");
                dismiss();
                break;
        }
    }

    /**
     * Sets the locale on the fragment's context through LocaleHelper, then recreates the activity
     * so its views load the new resources. Finally it stores true under the "recreate" key in the
     * default preferences, which needs prefs to have been set by onCreateDialog.
     */
    public final void applyLanguage(String lang) {
        Context context = getContext();
        LocaleHelper.setLocale(context, lang);
        // getActivity() is null once the fragment is detached; recreate is then skipped, but the
        // flag is still written.
        if (getActivity() != null) {
            getActivity().recreate();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("recreate", true);
        // apply() commits the edit to memory at once and writes it to disk in the background, so
        // the UI thread does not wait.
        editor.apply();
    }
}
