/*
 * Shows the privacy policy page in a WebView inside an activity whose up arrow acts like the back
 * button.
 */
package com.ralnodex.railapps.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.rail.common.ThemeUtils;

import com.rail.time.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class LicensePolicyPage extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views are inflated
        // with it.
        ThemeUtils.applyTheme(this, true);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.license_page_activity);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException at once if the applied theme has no action bar.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        WebView webView;

        webView  = (WebView) findViewById(R.id.webViewLicense);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the loaded page can run scripts and use local
        // storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl("http://www.policy-host.example/privacypolicy/railtime/privacypolicy.htm");
    }
}
