/*
 * Drives the main search screen, where four autocomplete fields for source, destination, train and
 * live station each back a choice field. The click handler turns those choices into launches of
 * the train list, live train status or live station screens. Picking a suggestion stores a choice,
 * and the text watchers drop it as soon as text is deleted, so a choice only survives while its
 * text is untouched. Choices are restored from the saved bundle, then from preferences in onStart,
 * and written back to preferences in onStop. onResume rebuilds the recent-searches list from three
 * JSON preference entries.
 */
package app.rail.ui;

import app.rail.common.AdHelper;
import app.rail.common.RecentSearch;
import app.rail.common.ThemeUtils;
import app.train.RecentSearchAdapter;
import app.train.TrainAutoCompleteAdapter;
import app.train.StationAutoCompleteAdapter;

import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;
import com.ralnodex.railapps.view.mAutocompleteTV;
import com.rail.time.R;

import java.util.ArrayList;
import java.util.Objects;
import com.google.android.gms.ads.AdSize;

public class SpotSearchFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    public StationAutoCompleteAdapter stationAdapter;
    public TrainAutoCompleteAdapter trainNameAdapter;
    public mAutocompleteTV sourceField;
    public mAutocompleteTV destField;
    public mAutocompleteTV trainField;
    public mAutocompleteTV liveStationField;

    public Button sourceClearButton;
    public Button destClearButton;
    public Button trainClearButton;
    public Button liveStationClearButton;
    /**
     * These are the objects behind each field, and null means no valid choice. The watchers null
     * them whenever text is deleted, and onClick refuses to search without them.
     */
    public model.Station sourceChoice;
    public model.Station destChoice;
    public model.Train trainChoice;
    public model.Station liveStationChoice;
    /**
     * Created in onViewCreated and used by onResume, which runs after the view exists, so it is
     * set by then.
     */
    public Gson jsonHelper;
    public CompositeDisposable disposables;
    public SharedPreferences prefs;
    public RecentSearchAdapter recentSearchAdapter; //recent searches recyclerview
    public RecyclerView recentSearchRecycler;
    /**
     * Kept as fields so setStationText can detach and reattach the same watcher instances around
     * programmatic edits.
     */
    public final SourceWatcher sourceWatcher = new SourceWatcher();
    public final DestinationWatcher destWatcher = new DestinationWatcher();
    public final TrainWatcher trainWatcher = new TrainWatcher();
    public final LiveStationWatcher liveStationWatcher = new LiveStationWatcher();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before the adapters below, which receive it; onDestroy clears it.
        disposables = new CompositeDisposable();
        AdHelper.initialize(getContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        super.onCreate(savedInstanceState);
        // Both adapters start from the same empty list.
        ArrayList<model.Station> noStations = new ArrayList<>();
        stationAdapter = new StationAutoCompleteAdapter(getActivity(),
                        R.layout.custom_dropdown,
                        noStations, disposables);
        trainNameAdapter = new TrainAutoCompleteAdapter(getActivity(),
                    R.layout.dropdown_train_name_no,
                    noStations, disposables);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is only present on re-creation. onStart runs afterwards and reassigns all
        // four choices from preferences, so these bundle values last only until then.
        if (savedInstanceState != null) {
            sourceChoice = savedInstanceState.getParcelable("srcobj");
            destChoice = savedInstanceState.getParcelable("destobj");
            liveStationChoice = savedInstanceState.getParcelable("livestnsrcobj");

            trainChoice = savedInstanceState.getParcelable("trainobj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_spot, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sourceField = (mAutocompleteTV) view.findViewById(R.id.spot_autocompleteFrom);
        sourceClearButton = (Button) view.findViewById(R.id.clear_text__button_from);
        destClearButton = (Button) view.findViewById(R.id.clear_text__button_to);
        trainClearButton = (Button) view.findViewById(R.id.autocompleteTrain_clear);
        liveStationClearButton = (Button) view.findViewById(R.id.autocompleteLiveStation_clear);
        ImageView swapIcon = (ImageView) view.findViewById(R.id.swapIcon);
        destField = (mAutocompleteTV) view.findViewById(R.id.spot_autocomplete_to);
        trainField = (mAutocompleteTV) view.findViewById(R.id.autocompleteTrain);
        liveStationField = (mAutocompleteTV) view.findViewById(R.id.autocompleteLiveStation);
        ImageView liveStationSearchBtn = (ImageView) view.findViewById(R.id.live_station_search_btn);
        FrameLayout trainSearch = (FrameLayout) view.findViewById(R.id.findTrainsFl);
        FrameLayout spotSearch = (FrameLayout) view.findViewById(R.id.spotSearchFl);
        recentSearchRecycler = view.findViewById(R.id.train_scroll);
        // One station adapter is shared by three fields, while the train field gets its own
        // adapter.
        sourceField.setAdapter(stationAdapter);
        destField.setAdapter(stationAdapter);
        liveStationField.setAdapter(stationAdapter);
        trainField.setAdapter(trainNameAdapter);

        swapIcon.setOnClickListener(new SwapAnimClickListener(this,swapIcon));

        sourceField.setOnItemClickListener(new FromStationItemClickListener(this, 0));
        destField.setOnItemClickListener(new ToStationItemClickListener(this, 0));
        trainField.setOnItemClickListener(new TrainNameItemClickListener(this));
        liveStationField.setOnItemClickListener(new LiveStationItemClickListener(this));

        // Every clickable control routes to onClick, which tells them apart by view id.
        trainSearch.setOnClickListener(this);
        spotSearch.setOnClickListener(this);
        sourceClearButton.setOnClickListener(this);
        destClearButton.setOnClickListener(this);
        trainClearButton.setOnClickListener(this);
        liveStationClearButton.setOnClickListener(this);

        liveStationSearchBtn.setOnClickListener(this);

        // Watchers are attached last; from here on any deletion in a field can null its choice.
        sourceField.addTextChangedListener(sourceWatcher);
        destField.addTextChangedListener(destWatcher);
        trainField.addTextChangedListener(trainWatcher);
        liveStationField.addTextChangedListener(liveStationWatcher);

        jsonHelper = new Gson();

        LinearLayout adLayout = view.findViewById(R.id.ad);
        // Places a large banner ad in the ad container.
        AdHelper.addBannerWhenReady(getContext(), adLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdSize.LARGE_BANNER);
    }
    @Override
    public void onDestroy() {
        // clear disposes every subscription held for the adapters while leaving the container
        // usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        ArrayList<RecentSearch> recentSearchArray = new ArrayList<>();
        // Up to three recent searches are stored as JSON under item1 to item3. The empty default
        // marks a missing slot, which is skipped.
        String item1 = prefs.getString("item1","");
        String item2 = prefs.getString("item2","");
        String item3 = prefs.getString("item3","");

        try {
            if (!Objects.equals(item1, "")) {
                RecentSearch recentItem1 = jsonHelper.fromJson(item1, RecentSearch.class);
                // Entries without a route are dropped and the rest keep slot order. For example,
                // valid item1 and item3 give a two-row list.
                if (recentItem1 != null && recentItem1.route != null) {
                    recentSearchArray.add(recentItem1);
                }
            }
            if (!Objects.equals(item2, "")) {
                RecentSearch recentItem2 = jsonHelper.fromJson(item2, RecentSearch.class);
                if (recentItem2 != null && recentItem2.route != null) {
                    recentSearchArray.add(recentItem2);
                }
            }
            if (!Objects.equals(item3, "")) {
                RecentSearch recentItem3 = jsonHelper.fromJson(item3, RecentSearch.class);
                if (recentItem3 != null && recentItem3.route != null) {
                    recentSearchArray.add(recentItem3);
                }
            }

            // With no valid entries the recycler is left as it was, keeping whatever adapter it
            // already had.
            if (recentSearchArray.size() > 0) {
                if (recentSearchArray.get(0).route != null) {
                    Objects.requireNonNull(recentSearchArray.get(0).route.from);
                } else {
                    recentSearchArray.clear();
                }
                showRecentSearches(recentSearchArray);
            }
        } catch (NumberFormatException | com.google.gson.JsonSyntaxException | ClassCastException ne) {
            recentSearchArray.clear();
            showRecentSearches(recentSearchArray);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys here must match the ones read back in onActivityCreated.
        savedInstanceState.putParcelable("srcobj", sourceChoice);
        savedInstanceState.putParcelable("destobj", destChoice);
        savedInstanceState.putParcelable("trainobj", trainChoice);
        savedInstanceState.putParcelable("livestnsrcobj", liveStationChoice);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the choices that onStop saved in the private mypref file. A missing key gives
        // null, and Gson turns a null string into a null choice.
        SharedPreferences settings = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String fromStation = settings.getString("srckey", null);
        String liveStationSrc = settings.getString("livestnsrckey", null);
        String trainName = settings.getString("trainkey", null);
        String toStation = settings.getString("destkey", null);
        try {
            sourceChoice = gson.fromJson(fromStation, model.Station.class);
            liveStationChoice = gson.fromJson(liveStationSrc, model.Station.class);
            trainChoice = gson.fromJson(trainName, model.Train.class);

            // Filling the field fires its watcher with inserted text, so the just-restored choice
            // is not cleared.
            if (trainChoice != null) {
                //format like: number  name
                showTrainSuggestion(trainField, trainChoice);
            }
            destChoice = gson.fromJson(toStation, model.Station.class);

            // Source and destination text are shown only as a pair. If either is missing, neither
            // field is filled, though a lone restored choice is still kept.
            if (sourceChoice != null && destChoice != null) {
                showStationSuggestion(sourceField, sourceChoice);
                showStationSuggestion(destField, destChoice);
            }
            if (liveStationChoice != null) {
                showStationSuggestion(liveStationField, liveStationChoice);
            }
        } catch (NumberFormatException | com.google.gson.JsonSyntaxException ne) {
            // A parse failure stops restoring at that key; choices assigned before it keep their
            // new values.
            return;
        }
    }

    @Override
    public void onStop() {
        //save the selected stations
        SharedPreferences settings = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Runs before super.onStop so the choices are saved each time the fragment stops. A null
        // choice is written as the JSON literal null and reads back as null in onStart.
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();

        String jsonSrc, jsonDest, jsonLiveStnSrc, jsonTrain;
        jsonSrc = gson.toJson(sourceChoice);
        jsonDest = gson.toJson(destChoice);
        jsonLiveStnSrc = gson.toJson(liveStationChoice);
        jsonTrain = gson.toJson(trainChoice);

        editor.putString("srckey", jsonSrc);
        editor.putString("destkey", jsonDest);
        editor.putString("livestnsrckey", jsonLiveStnSrc);
        editor.putString("trainkey", jsonTrain);
        // apply writes asynchronously, so onStop does not wait on disk.
        editor.apply();

        super.onStop();
    }

    /**
     * Writes a station into a field without dropping its stored choice. fieldId 100 means the
     * source field and any other value means the destination field, so textField must be the field
     * that fieldId names. That field's watcher is detached while the text is cleared and set, so
     * neither edit nulls the choice.
     */
    public final void setStationText(mAutocompleteTV textField, model.Station station, int fieldId) {
        // A null station leaves the field and its watcher untouched.
        if (station == null) return;
        String str;
        if (fieldId == 100)
            sourceField.removeTextChangedListener(sourceWatcher);
        else
            destField.removeTextChangedListener(destWatcher);

        textField.getText().clear();
        // The text is a space, the code, two spaces and the name; for example, code ABC and name
        // Xyz give " ABC  Xyz".
        str = " "+ station.code + "  " + station.getName();
        SpannableString ss1 = new SpannableString(str);

        // Without a code the field stays empty, since it was cleared above, and the watcher is
        // reattached before returning.
        if (station.code == null) {
            if (fieldId == 100)
                sourceField.addTextChangedListener(sourceWatcher);
            else
                destField.addTextChangedListener(destWatcher);
            return;
        }

        // The highlight runs from 0 to code length + 2, exclusive. For ABC that is 0 to 5: the
        // leading space, the code and one following space.
        ss1.setSpan(new BackgroundColorSpan(ThemeUtils.resolveAttribute(
                            requireContext(), R.attr.myIconColor
                )), 0,
                station.code.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textField.setText(ss1, TextView.BufferType.SPANNABLE);
        // White text on the dark theme, black otherwise.
        if(ThemeUtils.isDarkTheme()){
            textField.setTextColor(getResources().getColor(
                    R.color.white));
        }
        else{
            textField.setTextColor(getResources().getColor(
                    R.color.black));
        }
        // Reattaching last means later user edits again null the choice.
        if (fieldId == 100)
            sourceField.addTextChangedListener(sourceWatcher);
        else
            destField.addTextChangedListener(destWatcher);
    }

    //hide keyboard when an item selected in the list
    public final void hideKeyboard(mAutocompleteTV textField) {
        // Skips hiding the keyboard when the fragment has no context.
        InputMethodManager imm = null;
        if (getContext() != null)
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
            imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
    }

    /**
     * Builds a new adapter on every call, replacing any earlier one. The recycler must already
     * exist, so this only works after onViewCreated.
     */
    public final void showRecentSearches(ArrayList<RecentSearch> recentSearchData) {
        //specify an adapter
        recentSearchAdapter = new RecentSearchAdapter(recentSearchData, this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()); //show in a column
        recentSearchRecycler.setLayoutManager(manager);
        recentSearchRecycler.setItemAnimator(new DefaultItemAnimator()); //for animation
        recentSearchRecycler.setAdapter(recentSearchAdapter);
    }

    /**
     * Uses the same text layout as setStationText but leaves the watchers attached. With a null
     * code the text is still built and only the highlight is skipped.
     */
    public final void showStationSuggestion(mAutocompleteTV textField, model.Station station) {
        String autocompleteText  = " " +  station.code + "  " + station.getName();
        SpannableString ss1 = new SpannableString(autocompleteText);
        if (station.code != null) {
            ss1.setSpan(new BackgroundColorSpan(ThemeUtils.resolveAttribute(
                            requireContext(), R.attr.myIconColor
                    )), 0,
                    station.code.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textField.setText(ss1, TextView.BufferType.SPANNABLE);
        if(ThemeUtils.isDarkTheme()){
            textField.setTextColor(getResources().getColor(
                    R.color.white));
        }
        else{
            textField.setTextColor(getResources().getColor(
                    R.color.black));
        }
    }

    /**
     * Passes the live station choice under liveStnObject; both callers in onClick ensure it is
     * non-null first.
     */
    public final void openLiveStation() {
        Intent intent = new Intent(getActivity(), TrainLiveStation.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("liveStnObject", liveStationChoice);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Highlights the leading space, the train number and one space; for example, number 12345
     * gives 0 to 7. trainNo must be non-null for length() to work.
     */
    public final void showTrainSuggestion(mAutocompleteTV textField, model.Train train) {
        String autocompleteText  = " " +  train.trainNo + "  " + train.getName();
        SpannableString ss1 = new SpannableString(autocompleteText);
        ss1.setSpan(new BackgroundColorSpan(ThemeUtils.resolveAttribute(
                        requireContext(), R.attr.myIconColor
                )), 0,
                train.trainNo.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textField.setText(ss1, TextView.BufferType.SPANNABLE);

        if(ThemeUtils.isDarkTheme()){
            textField.setTextColor(getResources().getColor(
                    R.color.white));
        }
        else{
            textField.setTextColor(getResources().getColor(
                    R.color.black));
        }
    }

    /**
     * Each id is tested separately, so only the branch for the clicked view does anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.findTrainsFl) {
            // With no source and no destination an error shows. A source alone opens the live
            // station screen for it, and both open the train list. A destination alone falls
            // through to the final error.
            if (sourceChoice == null && destChoice == null) {
                Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.enter_source_dest_text), Snackbar.LENGTH_SHORT);
                final View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.color_errors));
                snackbar.show();
            }
            else if (sourceChoice != null && destChoice == null) {
                //for live station
                liveStationChoice = sourceChoice;
                // Copying the source into liveStationChoice also means onStop saves it as the live
                // station choice.
                openLiveStation();

            } else if (sourceChoice != null) {
                // Reaching here means both source and destination are non-null.
                Intent intent = new Intent(getActivity(), TrainListActivity.class);

                Bundle bundle = new Bundle();
                bundle.putParcelable("Stationsrcobj", sourceChoice);
                bundle.putParcelable("Stationdestobj", destChoice);
                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.enter_source_dest_text), Snackbar.LENGTH_SHORT);
                final View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.color_errors));
                snackbar.show();
            }
        }
        if (v.getId() == R.id.live_station_search_btn) {

            if (liveStationChoice != null) {
                openLiveStation();
            } else {
                Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.enter_stn_name_text), Snackbar.LENGTH_SHORT);
                final View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.color_errors));
                snackbar.show();
            }
        }
        // Live status needs a picked train; typed text alone leaves trainChoice null.
        if (v.getId() == R.id.spotSearchFl) {
            if (trainChoice != null) {
                Intent intent = new Intent(getActivity(), TrainLiveStatus.class);

                Bundle bundle = new Bundle();
                bundle.putParcelable("Trainobj", trainChoice);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.enter_train_name_no_text), Snackbar.LENGTH_SHORT);
                final View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.color_errors));
                snackbar.show();
            }
        }
        // Clearing a field fires its watcher, which nulls the matching choice and hides the clear
        // button.
        if (v.getId() == R.id.clear_text__button_from) {
            clearField(sourceField);
        }
        if (v.getId() == R.id.clear_text__button_to) {
            clearField(destField);
        }
        if (v.getId() == R.id.autocompleteTrain_clear) {
            clearField(trainField);
        }
        if (v.getId() == R.id.autocompleteLiveStation_clear) {
            clearField(liveStationField);
        }
    }

    /**
     * Clearing fires onTextChanged with empty text, so the field's choice becomes null and its
     * clear button hides.
     */
    public final void clearField(mAutocompleteTV textField) {
        textField.getText().clear();
    }

    /**
     * Tracks the source field; the other three watchers follow the same rules for their own choice
     * and button.
     */
    public class SourceWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A pure deletion (count 0) or an empty text nulls the choice, and the button hides
            // only when the text is empty. For example, deleting one character from ABC gives
            // count 0 and length 2, so the choice becomes null and the button stays visible.
            if (count == 0 || s.length() == 0) {
                sourceChoice = null;
                sourceClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
            else
                sourceClearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Same rules as SourceWatcher, applied to the destination choice and its clear button.
     */
    public class DestinationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 0 || s.length() == 0) {
                destChoice = null;
                destClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
            else
                destClearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Same rules as SourceWatcher, applied to the train choice and its clear button.
     */
    public class TrainWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 0 || s.length() == 0) {
                trainChoice = null;
                trainClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
            else
                trainClearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Same rules as SourceWatcher, applied to the live station choice and its clear button.
     */
    public class LiveStationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 0 || s.length() == 0) {
                liveStationChoice = null;
                liveStationClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
            else
                liveStationClearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shows a picked station in the given field and records it as a choice selected by id: 100 for
     * live station, 700 for source, 300 for destination. Any other id only changes the text.
     */
    public final void onSuggestionPicked(mAutocompleteTV mAutocompleteTV, AdapterView<?> parent, int position, long id) {
        // The item must be a model.Station with a non-null code, since code.length() sets the
        // highlight end.
        model.Station clickedStation = (model.Station)  parent.getItemAtPosition(position);
        String autocompleteText  = " " +  clickedStation.code + "  " + clickedStation.getName();
        SpannableString str = new SpannableString(autocompleteText);
        str.setSpan(new BackgroundColorSpan(ThemeUtils.resolveAttribute(
                        requireContext(), R.attr.myIconColor
                )), 0,
                clickedStation.code.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText fires the watcher with inserted text, so nothing is nulled. The choice is
        // assigned after this, so the watcher cannot undo the new pick.
        mAutocompleteTV.setText(str, TextView.BufferType.SPANNABLE);

        if(ThemeUtils.isDarkTheme()){
            mAutocompleteTV.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            mAutocompleteTV.setTextColor(getResources().getColor(
                    R.color.black));
        }

        // Hides the soft keyboard once a suggestion is picked.
        hideKeyboard(mAutocompleteTV); //hide keyboard after choice made

        if (id == 100) {
            liveStationChoice = clickedStation;
        }

        if (id == 700) {
            sourceChoice = clickedStation;
        }
        if (id == 300) {
            destChoice = clickedStation;
        }
    }
}
