/*
 * Builds a two-row grid of seat-class names and codes from a TrainClassInfo and wraps it in a
 * Single when used as a Function, and refreshes the owner's location views when used as a
 * Consumer. The classes string is cut into two-character codes, each paired with a "type_code"
 * name, and the list is sorted. A general class may then be put in front, chosen from the type and
 * flag. Two class names get a lean or peak suffix taken from today's date. Row 0 holds the names
 * and row 1 the codes, in the same order.
 */
package app.rail.ui;

import app.rail.common.TrainClass;

import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStatus;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import model.TrainClassInfo;

import app.route.GridRecord;


import strings.TextFormatter;
import strings.TextJoiner;

/**
 * The owner type depends on the entry point. apply() needs a TrainListActivity and accept()
 * needs a TrainLiveStatus.LocationClickListener.
 */
public final class ClassGridBuilder implements Function<Object, Object>, Consumer<Object> {

    public final Object owner;

    public ClassGridBuilder(Object activity) {
        this.owner = activity;
    }

    @Override
    public Object apply(Object t) {
        // The input must be a TrainClassInfo; anything else throws ClassCastException here.
        return buildGrid((TrainClassInfo) t);
    }

    @Override
    public void accept(Object t) {
        // The emitted value is ignored; only the owner's outer activity and its stored
        // trainLocation are read.
        TrainLiveStatus.LocationClickListener listener = (TrainLiveStatus.LocationClickListener) owner;
        listener.outer.updateLocationViews(listener.outer.trainLocation, false);
    }


    private Single<Object> buildGrid(TrainClassInfo info) {
        TrainListActivity trainListActivity = (TrainListActivity) owner;
        // The owner is cast to TrainListActivity and null-checked, so a wrong or missing owner
        // fails before any work is done.
        Objects.requireNonNull(trainListActivity);
        // Null type and classes are replaced with empty strings in the info object itself, so the
        // checks below and the GridRecord see non-null values.
        if (info.type == null) info.type = "";
        if (info.classes == null) info.classes = "";

        List<TrainClass> classList = new ArrayList<>();
        int index = 0;
        String type = info.type;
        String classes = info.classes;

        // Reads consecutive two-character codes and drops an odd trailing character. For example,
        // type "type2" with classes "SLCC3" gives only "type2_SL"/"SL" and "type2_CC"/"CC".
        while (index + 2 <= classes.length()) {
            classList.add(new TrainClass(new StringBuilder(type).append("_").
                    append(classes.substring(index, index + 2)).toString(),
                    classes.substring(index, index + 2)));
            index += 2;
        }

        // Uses TrainClass's natural ordering, before the general class is added.
        Collections.sort(classList);

        String[] clsInfo = {info.type, info.classes, info.flag};
        String generalClass = null;

        // type1 always gets type1_GN. type2 gets _2S when the flag is Y, or when the flag is C and
        // no classes were listed. type3 needs flag Y, and SF with flag Y gets "type3_2S". Types 5
        // to 8, and any type not listed, get no general class. The type keeps the casing it had in
        // the input.
        if (clsInfo[0].equalsIgnoreCase("type1")) {
            generalClass = TextJoiner.join(new StringBuilder(), clsInfo[0], "_GN");
        } else if (clsInfo[0].equalsIgnoreCase("type2")) {
            if (clsInfo[2].equalsIgnoreCase("Y")) {
                generalClass = TextJoiner.join(new StringBuilder(), clsInfo[0], "_2S");
            } else if (clsInfo[2].equalsIgnoreCase("C") && clsInfo[1].length() == 0) {
                generalClass = TextJoiner.join(new StringBuilder(), clsInfo[0], "_2S");
            }
        } else if (clsInfo[0].equalsIgnoreCase("type3")) {
            if (clsInfo[2].equalsIgnoreCase("Y")) {
                generalClass = TextJoiner.join(new StringBuilder(), clsInfo[0], "_2S");
            }
        } else if (clsInfo[0].equalsIgnoreCase("type5")) {
        } else if (clsInfo[0].equalsIgnoreCase("type6")) {
        } else if (clsInfo[0].equalsIgnoreCase("type7")) {
        } else if (clsInfo[0].equalsIgnoreCase("type8")) {
        } else if (clsInfo[0].equalsIgnoreCase("SF")) {
            if (clsInfo[2].equalsIgnoreCase("Y")) {
                generalClass = "type3_2S";
            }
        }

        // The general class is inserted after sorting, so it always comes first, with code "GN".
        if (generalClass != null) classList.add(0, new TrainClass(generalClass, "GN"));

        String[] row = new String[classList.size()];

        String[][] classLists = new String[2][];
        int count = 0;
        for (TrainClass cls : classList) {
            String className = cls.name;
            // Renames SF classes to type3 so they share type3's season rule. replace changes every
            // "SF" in the name, not only the prefix.
            if (className.startsWith("SF")) {
                className = className.replace("SF", "type3");
            }
            // Append a lean or peak season suffix depending on the current date
            if (className.equalsIgnoreCase("type3_2A") || className.equalsIgnoreCase("type3_1A")) {

                // The bounds are Feb 1 and Aug 1 of the current year at midnight, each built from
                // a fresh calendar for the current moment.
                Calendar cal = Calendar.getInstance();
                Calendar begin = Calendar.getInstance();
                begin.set(Calendar.DATE, 1);
                begin.set(Calendar.MONTH, Calendar.FEBRUARY);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
                begin.set(Calendar.MILLISECOND, 0);
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DATE, 1);
                end.set(Calendar.MONTH, Calendar.AUGUST);
                end.set(Calendar.HOUR_OF_DAY, 0);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);
                // From Aug 1 to before Aug 31 00:00, and from Feb 1 to before Mar 31 00:00, the
                // suffix is Lean; every other date is Peak. For example, Mar 10 gives
                // "type3_2A_Lean", while Jan 15 and Sep 5 both give "_Peak". Aug 31 itself counts
                // as Peak, because the hour stays at 0.
                if (cal.after(end)) {
                    end.set(Calendar.MONTH, Calendar.AUGUST);
                    end.set(Calendar.DATE, 31);
                    if (cal.before(end)) className = TextFormatter.concat(className, "_Lean");
                    else className = TextFormatter.concat(className, "_Peak");
                } else if (cal.after(begin)) {
                    begin.set(Calendar.MONTH, Calendar.MARCH);
                    begin.set(Calendar.DATE, 31);
                    if (cal.before(begin)) className = TextFormatter.concat(className, "_Lean");
                    else className = TextFormatter.concat(className, "_Peak");
                } else className = TextFormatter.concat(className, "_Peak");
            }

            // count follows classList order, so each name lines up with the code at the same index
            // in row 1.
            row[count++] = className;
        }

        classLists[0] = row;
        // A new array is needed because classLists[0] still holds the previous one.
        row = new String[classList.size()];
        count = 0;
        for(TrainClass cls: classList) {
            // Codes are copied as they are, without the SF rename or the season suffix.
            row[count++] = cls.classCode;
        }

        classLists[1] = row;
        GridRecord grid = new GridRecord(info, classLists);
        // Checked case-sensitively on the type, so an SF grid is flagged even though its names
        // were rewritten to type3.
        if (info.type.startsWith("SF")) {
            grid.flagged = true;
        } else {
            grid.flagged = false;
        }
        // The grid is built when apply runs, not when the Single is subscribed to.
        return Single.just(grid);
    }
}
