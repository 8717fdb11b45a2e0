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
    public Dialog C0(Bundle savedInstanceState) {
        prefs = PreferenceManager.a(m0());
        AlertDialog.Builder builder = new AlertDialog.Builder(k0());
        View view = LayoutInflater.from(q()).inflate(R.layout.dialoglanguage, null);
        langGroup = view.findViewById(R.id.RadioGLang);
        View cancel = view.findViewById(R.id.cancel);
        ((TextView) cancel).setOnClickListener(new DialogActionClickListener(this, 0));
        langGroup.setOnCheckedChangeListener(this);
        builder.a.o = view;
        return builder.a();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.b1:
                applyLanguage("en");
                B0(false, false);
                break;
            case R.id.b2:
                applyLanguage("hi");
                B0(false, false);
                break;
            case R.id.b3:
                applyLanguage("kn");
                B0(false, false);
                break;
            case R.id.b4:
                applyLanguage("ta");
                B0(false, false);
                break;
            case R.id.b5:
                applyLanguage("bn");
                B0(false, false);
                break;
            case R.id.b6:
                applyLanguage("mr");
                B0(false, false);
                break;
            case R.id.b7:
                applyLanguage("ml");
                B0(false, false);
                break;
            case R.id.b8:
                applyLanguage("te");
                B0(false, false);
                break;
        }
    }

    public final void applyLanguage(String lang) {
        Context applicationContext = t();
        LocaleHelper.setLocale(applicationContext, lang);
        if (q() != null) {
            q().recreate();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("recreate", true);
        editor.apply();
    }
}
