/*
 * Searches news through an RSS feed and shows the results in a vertical list. onCreate takes the
 * starting query from the "bundle" extra, sets it into the search field, wires the field, buttons
 * and list, and runs a first search. Startup and voice results both go through searchNews.
 * searchNews builds a feed URL, reads it on the io scheduler and passes the items to
 * NewsResultConsumer on the main thread. Subscriptions are collected in one CompositeDisposable,
 * which onDestroy disposes.
 */
package com.ralnodex.railapps.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.rail.time.R;

import io.reactivex.internal.functions.Functions;

import app.rail.common.AdHelper;
import app.rail.common.ThemeUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Maybe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import storage.NewsErrorHandler;

import app.task.RssFeedReader;
import app.task.TaskWrapper;

import io.reactivex.schedulers.Schedulers;

import train.LocaleContextWrapper;
import app.train.NewsAdapter;

import app.rail.ui.ActionClickListener;
import app.rail.ui.DialogActionClickListener;
import app.rail.ui.NewsResultConsumer;
import app.rail.ui.DispatchClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

public class NewsSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the speech recognizer; onActivityResult acts only on results that carry it.
     */
    public static final int SPEECH_REQUEST_CODE = 0;
    public mAutocompleteTV searchField;
    /**
     * Set in onCreate before the focus listener is attached, because that listener uses it.
     */
    public InputMethodManager inputMethodManager = null;
    public NewsAdapter resultsAdapter;
    public RecyclerView resultsList;
    /**
     * Starts as the default query and is replaced by NEWSSEARCH from the bundle extra when that
     * key is present.
     */
    public String query;
    public CompositeDisposable disposables;


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as Back.
        onBackPressed();
        return true;
    }

    /**
     * A non-static inner class, so it reads the activity's inputMethodManager. It hides the
     * keyboard only when the news search field loses focus.
     */
    public class SearchFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.newssearch_actv && !hasFocus) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public final void searchNews(String query) {
        // Stays as the query only if encoding throws.
        String encodedQuery = "Indian Railway";
        try {
            // Encoding makes the query URL-safe; for example, a two-word query becomes the words
            // joined by +.
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The base URL comes from the railtime.news.url system property when it is set, and
        // otherwise from the built-in default. The rest fixes the search path and the language and
        // region parameters.
        String feedUrl = System.getProperty("railtime.news.url", "https://news.google.com/") + "rss/search?q=" + encodedQuery + "&hl=en-IN&gl=IN&ceid=IN:en";
        TaskWrapper newsTask = new TaskWrapper(new RssFeedReader(feedUrl), 0);
        // The feed is read on the io scheduler, and results reach NewsResultConsumer on the main
        // thread along with the query. Failures go to NewsErrorHandler. Adding the subscription
        // lets onDestroy cancel a read that is still pending.
        disposables.add(Maybe.create(newsTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsResultConsumer(this, query), NewsErrorHandler.INSTANCE, Functions.EMPTY_ACTION));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful speech results for SPEECH_REQUEST_CODE are handled; others are passed
        // only to the superclass.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A null or empty result list leaves the field unchanged.
            if (results == null || results.size() <= 0) {
                return;
            }
            // The first candidate is the one used.
            String spokenText = results.get(0);
            searchField.setText(spokenText);
            // Blank speech shows an error snackbar instead of searching.
            if (!spokenText.trim().isEmpty()) {
                searchNews(spokenText);
            } else {
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.main_content), getString(R.string.pnr_snackbar_error), Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.color_errors));
                snackbar.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so the layout inflates with it.
        ThemeUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newssearch_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        Objects.requireNonNull(actionbar);
        actionbar.setDisplayHomeAsUpEnabled(true);
        // Created before searchNews runs at the end of onCreate, because searchNews adds its
        // subscription here.
        disposables = new CompositeDisposable();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        query = "Indian Railway IRCTC";
        if (bundle != null) {
            // A missing key falls back to the same default query.
            query = bundle.getString("NEWSSEARCH", "Indian Railway IRCTC");
        }
        resultsList = findViewById(R.id.rv);
        AdHelper.initialize(this);


        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchField = findViewById(R.id.newssearch_actv);
        Button searchNewsView = findViewById(R.id.searchNews);
        Button clearSearchText = findViewById(R.id.clear_text__button);
        ImageView speakButtonView = findViewById(R.id.speakButton);
        searchField.setText(query);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                if (s.length() == 0) {
                    clearSearchText.setVisibility(View.GONE);
                } else {
                    clearSearchText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSearchText.setOnClickListener(new ActionClickListener(this, 1));

        searchNewsView.setOnClickListener(new DispatchClickListener(this, 1));

        speakButtonView.setOnClickListener(new DialogActionClickListener(this, 1));

        SearchFocusListener focusListener = new SearchFocusListener();
        searchField.setOnFocusChangeListener(focusListener);

        resultsAdapter = new NewsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        resultsList.setLayoutManager(layoutManager);
        resultsList.setItemAnimator(new DefaultItemAnimator());
        resultsList.setAdapter(resultsAdapter);
        // The first search uses the query that was set into the field above.
        searchNews(query);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.newsmenuitems, menu);


        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal cancels any feed read that is still running.
        disposables.dispose();
        disposables = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent startSettings = new Intent(this, SettingsActivity.class);
            startActivity(startSettings);
            return true;
        }
        // Opens the app's store listing in whichever activity handles the view intent.
        if (id == R.id.ratting) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.rail.time");
            Intent opensStore = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(opensStore);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }
}
