/*
 * Runs a seat availability search form with two autocomplete station fields, class and quota
 * spinners, a journey date row, and clear and swap controls. onCreate builds the adapters and the
 * disposable set, and onViewCreated binds the views and listeners and sets the date to tomorrow.
 * onActivityCreated restores the fields from a saved bundle, and onStart then reloads the stations
 * from shared preferences, where onStop saves them. Chosen stations appear as spannable text with
 * a highlighted code, and the text watchers forget the remembered text whenever a field loses
 * text.
 */
package app.rail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import model.Station;
import app.rail.common.AdHelper;
import app.rail.common.ThemeUtils;
import app.train.CodeNameSpinnerAdapter;
import app.train.CodeNameSpinnerArrayAdapter;
import app.train.StationAutoCompleteAdapter;
import com.ralnodex.railapps.view.mAutocompleteTV;
import com.rail.time.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.google.android.gms.ads.AdSize;

public class SeatAvailFragment extends Fragment 
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Remembered text of each field. It is written on selection only while null, reset to null by
	 * the watchers, and saved with the instance state.
	 */
	public String sourceStationText,destStationText,weekday;
	public int day,month;
	/**
	 * Created in onCreate before stationAdapter, which receives it, and disposed in onDestroy.
	 */
	public io.reactivex.disposables.CompositeDisposable disposables;
	public StationAutoCompleteAdapter stationAdapter;
	public CodeNameSpinnerAdapter classAdapter;
	public CodeNameSpinnerArrayAdapter quotaAdapter;
	public mAutocompleteTV fromStation, toStation;
	public Button fromClearButton,toClearButton;
	public TextView dateText,dayText,monthText,tomorrowText;
	public Station srcStation,destStation;
	/**
	 * One watcher per field, kept as fields so applyStationSelection can detach and reattach the
	 * same instance.
	 */
	public final FromStationWatcher fromWatcher = new FromStationWatcher();
	public final ToStationWatcher toWatcher = new ToStationWatcher();

	/**
	 * Puts the chosen suggestion in the field and records it by id: 700 sets the source station,
	 * 300 sets the destination, and any other id records nothing.
	 */
	public final void onSuggestionSelected(mAutocompleteTV field,AdapterView<?> adapterView, int position, long id) {
		final Station station = (Station) adapterView.getItemAtPosition(position);
		final String selected = new StringBuilder(" ").append(station.code).append("  ").append(station.getName()).toString();
		final SpannableString ss = new SpannableString(selected);
		// Highlights the leading space, the code and the next space. For code "ABC" the text is "
		// ABC  " followed by the name, and the span covers indexes 0 to 4.
		ss.setSpan(new BackgroundColorSpan(Color.rgb(164, 212, 174)), 0,station.code.length() + 2,
				   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		field.setText(ss, TextView.BufferType.SPANNABLE);
		if(ThemeUtils.isDarkTheme()){field.setTextColor(getResources().getColor(R.color.white));}
		else field.setTextColor(getResources().getColor(R.color.black));
		InputMethodManager imm = null;
		// getContext() is null once the fragment is detached, so the keyboard is hidden only while
		// the fragment is attached.
		if(getContext()!=null)
			imm = (InputMethodManager) getContext()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
		if (id == 700) {
			// The text is taken only when none is remembered, so a later pick keeps the earlier
			// text until a watcher clears it.
			if (sourceStationText == null)
				sourceStationText = field.getText().toString();
			srcStation = station;
		}
		if (id == 300) {
			if (destStationText == null)
				destStationText = field.getText().toString();
			destStation = station;
		}
	}
	/**
	 * Fills the given field the same way as onSuggestionSelected but records nothing. A station
	 * whose code is null leaves the field unchanged, and the watchers stay attached, so they see
	 * the new text.
	 */
	public final void setStationText(mAutocompleteTV fromStation,Station station){
		final String selected = new StringBuilder(" ").append(station.code).append("  ").append(station.getName()).toString();
		final SpannableString ss = new SpannableString(selected);
		if(station.code == null)
			return;
		ss.setSpan(new BackgroundColorSpan(Color.rgb(164, 212, 174)), 0,station.code.length()+2,
				   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		fromStation.setText(ss, TextView.BufferType.SPANNABLE);
		if(ThemeUtils.isDarkTheme()){fromStation.setTextColor(getResources().getColor(R.color.white));}
		else fromStation.setTextColor(getResources().getColor(R.color.black));
	}
	/**
	 * Swaps a field's text for a station while its watcher is detached, so the clear does not
	 * reach the watcher and null the remembered text. The parameter shadows the field: fieldId 100
	 * detaches the watcher of the fromStation field and 200 that of toStation, whichever view is
	 * passed in, and other ids detach nothing. A null station does nothing.
	 */
	public final void applyStationSelection( mAutocompleteTV fromStation,Station station,int fieldId) {
		if (station == null) {
			return;
		}
		if (fieldId == 100) {
			this.fromStation.removeTextChangedListener(fromWatcher);
		}
		if (fieldId == 200) {
			this.toStation.removeTextChangedListener(toWatcher);
		}
		fromStation.getText().clear();
		String selected = " " + station.code + "  " + station.getName();
		SpannableString ss = new SpannableString(selected);
		ss.setSpan(new BackgroundColorSpan(Color.rgb(164, 212, 174)), 0,station.code.length() + 2,
				   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		fromStation.setText(ss, TextView.BufferType.SPANNABLE);
		if(ThemeUtils.isDarkTheme()){fromStation.setTextColor(getResources().getColor(R.color.white));}
		else fromStation.setTextColor(getResources().getColor(R.color.black));
		// Reattached only after the new text is in place, so the watcher sees later edits but not
		// this swap.
		if (fieldId == 100) {
			this.fromStation.addTextChangedListener(fromWatcher);
		}
		if (fieldId == 200) {
			this.toStation.addTextChangedListener(toWatcher);
		}
	}
	/**
	 * dateText gets the day number, dayText the month name, and both monthText and tomorrowText
	 * the weekday label. month is zero-based, so 0 shows "Jan" and 8 shows "Sept"; a value outside
	 * 0 to 11 throws ArrayIndexOutOfBoundsException.
	 */
	public final void showJourneyDate(String weekday,int day,int month){
		final String[] monthNames = new String[] { "Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov","Dec" };
		final String monthName = monthNames[month];
		final String d = "" + day;
		dateText.setText(d);
		dayText.setText(monthName);
		monthText.setText(weekday);
		tomorrowText.setText(weekday);
	}	

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Only a recreated fragment receives a bundle. The views already exist here because
		// onViewCreated runs first, and the saved date replaces the tomorrow default set there.
		if (savedState != null) {
			sourceStationText = savedState.getString("sourcestn");
			destStationText = savedState.getString("Destnstn");
			srcStation = savedState.getParcelable("srcobj");
			destStation = savedState.getParcelable("destobj");
			day = savedState.getInt("Day");
			month = savedState.getInt("Month");
			weekday = savedState.getString("weekday");
			fromStation.setText(sourceStationText);
			toStation.setText(destStationText);
			showJourneyDate(weekday,day,month);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The disposable set is made first because stationAdapter takes it. The adapter starts
		// with an empty station list and serves both station fields.
		disposables = new io.reactivex.disposables.CompositeDisposable();
		AdHelper.initialize(getContext());
		super.onCreate(savedInstanceState);
		List<Station> station = new ArrayList<Station>();
		stationAdapter = new StationAutoCompleteAdapter(getActivity(),R.layout.custom_dropdown, station,disposables);
		final String[] classNames = {"SL Sleeper", "3A AC 3-Tier", "2A AC 2-Tier",
				"1A First Class AC", "CC AC Chair Car", "EC Executive Chair Car",
				"2S Second Sitting", "3E Third AC Economy", "FC First Class" };
				final String[] quotaNames = { "GN General Quota ", "TQ Tatkal","PT Premium Tatkal", "SS Lower Berth", "LD Ladies",
				"HP Physically Handicapped", "DP Duty Pass","DF Defence Quota" };
				classAdapter = new CodeNameSpinnerAdapter(getContext(),classNames);
				quotaAdapter = new CodeNameSpinnerArrayAdapter(getContext(),quotaNames);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_seatsavail, container, false);
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes every subscription in the set; anything added to it afterwards is disposed at
		// once.
		disposables.dispose();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View view) {
		// Clearing a field fires its watcher with empty text, which nulls the remembered text and
		// hides the clear button.
		if (view.getId() == (R.id.avail_autocomplete_from_clear)) {
			fromStation.getText().clear();
		}
		if (view.getId() == (R.id.avail_autocomplete_to_clear)) {
			toStation.getText().clear();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
	}	
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		savedState.putString("sourcestn", sourceStationText);
		savedState.putString("Destnstn", destStationText);
		savedState.putParcelable("srcobj", srcStation);
		savedState.putParcelable("destobj", destStation);
		savedState.putInt("Day", day);
		savedState.putInt("Month", month);
		savedState.putString("weekday", weekday);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Gson returns null for the empty default string, so a missing key yields a null station.
		// The remembered text is set to the raw JSON. Because onStart runs after
		// onActivityCreated, these values replace the ones restored from the bundle.
		final SharedPreferences prefs = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// A JsonSyntaxException from either parse is swallowed: fields assigned before the failing
		// parse keep their new values, and the later ones stay as they were.
		try {
			String json  = prefs.getString("srckey", "");
			srcStation = gson.fromJson(json, Station.class);
			sourceStationText = json;
			json  = prefs.getString("destkey", "");
			destStation = gson.fromJson(json, Station.class);
			destStationText = json;
			// no saved pair: the fields stay empty and so do their codes
			if (srcStation == null || destStation == null) { sourceStationText = null; destStationText = null; }
			if(srcStation != null && destStation != null){
				setStationText(fromStation,srcStation);
				setStationText(toStation,destStation);
			}
		} catch (NumberFormatException nfe) {
		} catch (com.google.gson.JsonSyntaxException jpe) {
		}
	}

	@Override
	public void onStop() {
		// A null station is written as the JSON text null, which reads back as null in onStart.
		// apply() updates the preferences in memory at once and writes them to disk in the
		// background.
		final SharedPreferences prefs = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		final com.google.gson.Gson gson = new com.google.gson.Gson();
		String serializedObject = gson.toJson(srcStation);
		editor.putString("srckey", serializedObject);
		serializedObject = gson.toJson(destStation);
		editor.putString("destkey", serializedObject);
		editor.apply();
		super.onStop();
	}
	@Override
	public void onViewCreated(View rootView,Bundle savedInstanceState) {
		fromStation = (mAutocompleteTV) rootView.findViewById(R.id.avail_autocomplete_from);
		fromClearButton = (Button) rootView.findViewById(R.id.avail_autocomplete_from_clear);
		toStation = (mAutocompleteTV) rootView.findViewById(R.id.avail_autocomplete_to);
		toClearButton = (Button) rootView.findViewById(R.id.avail_autocomplete_to_clear);
		ImageView swapStations = (ImageView) rootView.findViewById(R.id.swapIcon);
		FrameLayout findAvailLayout = (FrameLayout)rootView.findViewById(R.id.findSeatsFL);
		RelativeLayout dateLayout = (RelativeLayout) rootView.findViewById(R.id.seat_search_date_row);
		dateText = (TextView) rootView.findViewById(R.id.journeyDateText);
		dayText = (TextView) rootView.findViewById(R.id.journeyDayText);
		monthText = (TextView) rootView.findViewById(R.id.journeyMonthText);
		tomorrowText = (TextView) rootView.findViewById(R.id.tomorrowText);
		Spinner classSpinner = (Spinner) rootView.findViewById(R.id.class_spinner);
		Spinner quotaSpinner = (Spinner) rootView.findViewById(R.id.quota_spinner);
		classSpinner.setAdapter(classAdapter);
		quotaSpinner.setAdapter(quotaAdapter);
		classSpinner.setOnItemSelectedListener(this);
		quotaSpinner.setOnItemSelectedListener(this);
		// Adding a day rolls over the month and year as needed, so on a month's last day both day
		// and month change.
		final Calendar cal = Calendar.getInstance();
		// Journey date defaults to tomorrow.
		cal.add(Calendar.DATE, 1);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DATE);
		weekday = getResources().getString(R.string.tomorrow);
		showJourneyDate(weekday, day, month);
		fromStation.setAdapter(stationAdapter);
		toStation.setAdapter(stationAdapter);
		fromStation.setOnItemClickListener(new StationItemClickListener(this));
		toStation.setOnItemClickListener(new SeatToStationItemClickListener(this));
		fromStation.addTextChangedListener(fromWatcher);
		toStation.addTextChangedListener(toWatcher);
		dateLayout.setOnClickListener(new TabOrDialogClickListener(this, 1));
		findAvailLayout.setOnClickListener(new TabOrSeatSearchClickListener(this, 1));
		swapStations.setOnClickListener(new SwapClickListener(this, swapStations));
		fromClearButton.setOnClickListener(this);
		toClearButton.setOnClickListener(this);
		LinearLayout ad = (LinearLayout) rootView.findViewById(R.id.ad);
		AdHelper.addBannerWhenReady(getContext(), ad, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
		super.onViewCreated(rootView, savedInstanceState);
	}

    /**
     * Shows the clear button while text is being added. A change that removes text or leaves the
     * field empty nulls sourceStationText and keeps the button only if text remains. For example,
     * deleting one letter from "AB" gives count 0 and length 1, so the text is forgotten but the
     * button stays.
     */
    public class FromStationWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
        	// nothing to do.
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (count != 0 && s.length() != 0) {
            	fromClearButton.setVisibility(View.VISIBLE);
            } else {
                sourceStationText = null;
                fromClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }

    /**
     * Follows the same rule as FromStationWatcher, for the destination field and destStationText.
     */
    public class ToStationWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (count != 0 && s.length() != 0) {
            	toClearButton.setVisibility(View.VISIBLE);
            } else {
                destStationText = null;
                toClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }
}
