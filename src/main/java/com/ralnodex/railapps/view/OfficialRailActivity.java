/*
 * Opens an official rail enquiry page in a WebView and pre-fills its form from the launching
 * intent. A "pnrNum" extra loads the PNR enquiry page, and a source and destination Station pair
 * loads the trains-between-stations page. onCreate builds JavaScript assignments into the script
 * fields, and the WebViewClient runs them in onPageFinished, so the form is filled only after the
 * page has loaded.
 */
package com.ralnodex.railapps.view;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rail.time.R;

import app.rail.common.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;

import model.Station;

import org.json.JSONObject;

import ui.ScriptResultCallback;

public class OfficialRailActivity extends AppCompatActivity
{
	public String pnrScript = "";
	public String sourceScript = "";
	public String destScript = "";
	public String sourceName;
	public String destName;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ThemeUtils.applyTheme(this, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowContentAccess(true);
		
		
		Intent intent = getIntent();
		String pnr = intent.getStringExtra("pnrNum");
		final Station source = intent.getParcelableExtra("Stationsrcobj");
		final Station dest = intent.getParcelableExtra("Stationdestobj");
		if (pnr != null)
		{
			// Values are passed as quoted JavaScript string literals
			pnrScript = new StringBuilder("javascript:document.getElementById('inputPnrNo').value=").append(JSONObject.quote(pnr.trim())).toString();
			webView.loadUrl("http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en");
		}
		if (source != null && dest != null)
		{
			// The name is upper-cased and joined to the code, so a station named "Agra" with code
			// "AGC" gives "AGRA - AGC".
			sourceName = source.getName().toUpperCase() + " - "+source.code;
			destName = dest.getName().toUpperCase()+" - "+dest.code;
			sourceScript = new StringBuilder("javascript:document.getElementById('sourceStation').value=").append(JSONObject.quote(sourceName)).append(";\n").toString();
			destScript = new StringBuilder("javascript:document.getElementById('destinationStation').value=").append(JSONObject.quote(destName)).append(";\n").toString();
			// When both a PNR and stations are passed, this load is the one issued last.
			webView.loadUrl("http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en");
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
			  	// Returning false lets the WebView load every link itself instead of handing it to
			  	// another app.
			  	return false;
			}
		  	@Override
		  	public void onPageFinished(WebView view, String url)
		  	{
				super.onPageFinished(view, url);
				// Station scripts run only when both stations were passed, while the PNR script
				// runs on every finished page.
				if(source != null && dest != null) {
					view.evaluateJavascript(sourceScript, ScriptResultCallback.INSTANCE);
					view.evaluateJavascript(destScript, ScriptResultCallback.INSTANCE);
				}
                view.evaluateJavascript(pnrScript, ScriptResultCallback.INSTANCE); 

			}
	  	});
	}
}
