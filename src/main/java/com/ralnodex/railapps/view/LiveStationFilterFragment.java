/*
 * Runs the live station board's filter panel: three tabs, two passing-by switches and the list of
 * trains. The adapter is made once per fragment and attached to each new list view. Any change to
 * either switch runs applyMode, which works out the mode from both switches, saves it and hands it
 * to the host activity. The host fills the list and then calls showList to swap the progress view
 * for the rows.
 */
package com.ralnodex.railapps.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rail.ui.TabOrSeatSearchClickListener;
import app.rail.ui.TabOrDialogClickListener;
import app.rail.ui.TabOrRefreshClickListener;
import app.route.ScheduleFilter;
import app.route.TrainStopFilter;
import app.train.TrainLiveAdapter;

import com.rail.time.R;

/**
 * The live station board inside TrainLiveStation: three tabs (all trains, the "type1"/"type2"
 * trains, the others), two switches for the passing-by modes (trains passing today / on all days)
 * and the list. The host pushes the lists in (stationFilter for the board, passingFilter for the
 * passing-by modes); the switches save the mode as "passingbytype" and have the host rebuild.
 */
public class LiveStationFilterFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    public TrainLiveStation.PassingByMode passingMode;
    public ScheduleFilter stationFilter;
    public TrainStopFilter passingFilter;
    public TrainLiveAdapter adapter;

    public RecyclerView listView;
    public View progress;
    public TextView haltLabel;
    public TextView leftTab, middleTab, rightTab;
    public CompoundButton passingBySwitch, allDaysSwitch;

    /**
     * Both listeners are created once, with the fragment. Any checked change runs applyMode,
     * including one made in code with setChecked, because applyMode reads both switches rather
     * than the changed one.
     */
    public final CompoundButton.OnCheckedChangeListener passingBySwitchListener = (button, checked) -> applyMode();
    public final CompoundButton.OnCheckedChangeListener allDaysSwitchListener = (button, checked) -> applyMode();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view exists, so it outlives view re-creation.
        // Each onCreateView attaches this same adapter to the new RecyclerView. requireContext
        // works here because the fragment is already attached.
        adapter = new TrainLiveAdapter(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.livestation_filter, container, false);
        leftTab = root.findViewById(R.id.livestn_tab_all);
        middleTab = root.findViewById(R.id.livestn_tab_first);
        rightTab = root.findViewById(R.id.livestn_tab_second);
        passingBySwitch = root.findViewById(R.id.livestn_passing_switch);
        allDaysSwitch = root.findViewById(R.id.livestn_alldays_switch);
        haltLabel = root.findViewById(R.id.livestn_halt_label);
        progress = root.findViewById(R.id.livestn_progress);
        listView = root.findViewById(R.id.livestn_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);

        // Each tab gets its own listener type with kind 0. The board starts with the left tab
        // drawn as selected.
        leftTab.setOnClickListener(new TabOrSeatSearchClickListener(this, 0));
        middleTab.setOnClickListener(new TabOrRefreshClickListener(this, 0));
        rightTab.setOnClickListener(new TabOrDialogClickListener(this, 0));
        highlightTab(leftTab);
        // The listeners are attached only after the views are found, so the switches' first state,
        // as inflated, does not trigger applyMode.
        passingBySwitch.setOnCheckedChangeListener(passingBySwitchListener);
        allDaysSwitch.setOnCheckedChangeListener(allDaysSwitchListener);
        return root;
    }

    /** Marks the left tab ("all") as the chosen one, the way the other two tabs' listeners do. */
    public void highlightTab(View tab) {
        // mutate() gives this view its own copy of the drawable state. Without it, the colour
        // filter would also tint every other view that uses the same drawable resource.
        Drawable selected = getResources().getDrawable(R.drawable.left_rounded_selected);
        selected.mutate().setColorFilter(getResources().getColor(R.color.livestn_selectedtab_color), PorterDuff.Mode.SRC_IN);
        tab.setBackground(selected);
        // The selected text colour is set on leftTab itself, whichever tab is passed in.
        leftTab.setTextColor(getResources().getColor(R.color.white));
        Drawable middle = getResources().getDrawable(R.drawable.box_unselected);
        middle.mutate().setColorFilter(getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
        middleTab.setBackground(middle);
        middleTab.setTextColor(getResources().getColor(R.color.live_stn_Text_color));
        Drawable right = getResources().getDrawable(R.drawable.right_rounded_unselected);
        right.mutate().setColorFilter(getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
        rightTab.setBackground(right);
        rightTab.setTextColor(getResources().getColor(R.color.live_stn_Text_color));
    }

    /** Shows the list once the host has given it rows. */
    public void showList(View list) {
        // The progress view is hidden and the given list shown. The tab highlight is then reset to
        // the left tab.
        progress.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        highlightTab(leftTab);
    }

    /** The switches' mode: off = the board; on = passing trains, today's or (all days) every day's. */
    public void applyMode() {
        // Passing-by off gives NO_PASSING_BY whatever the all-days switch says. When it is on,
        // all-days picks PASSING_BY_ALL_DAYS and otherwise PASSING_BY_TODAY. For example, passing
        // on with all-days off gives PASSING_BY_TODAY.
        TrainLiveStation.PassingByMode mode = !passingBySwitch.isChecked()
                ? TrainLiveStation.PassingByMode.NO_PASSING_BY
                : allDaysSwitch.isChecked()
                ? TrainLiveStation.PassingByMode.PASSING_BY_ALL_DAYS
                : TrainLiveStation.PassingByMode.PASSING_BY_TODAY;
        // The mode's passingByType is stored under "passingbytype" with apply(), which writes in
        // the background. The host activity must be TrainLiveStation, or the cast throws
        // ClassCastException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putInt("passingbytype", mode.passingByType).apply();
        ((TrainLiveStation) requireActivity()).setPassingByMode(mode);
    }
}
