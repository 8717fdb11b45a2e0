/*
 * Maps a coach name to the CoachLayout that shows its seats. layoutForCode walks the CoachCodes
 * entries in order to find the name's category, then layoutForCategory picks the first layout
 * registered for that category. A name that matches no entry gets the category 9 layout. Each new
 * catalog builds both tables afresh.
 */
package seatlayout;

import com.rail.time.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LayoutCatalog {
    public CoachCodes codes;
    public List<CoachLayout> layouts;

    public LayoutCatalog() {
        codes = new CoachCodes();
        layouts = new ArrayList<>();
        //1 Sleeper             S1 S2
        //2 General             UR GEN GS GN
        //3 AC 3 tier           B1 B2 B3... AB
        //4 Chair Car           C1 C2 ...
        //5 Second Sitting      D1 D2....
        //6 AC 1 tier           A1 A2.. H
        //7 Composite AC        HA
        //8 Seats w/ Luggage    SLR
        //9 Misc                K PC
        layouts.add(new CoachLayout(6, "AC Tier One", R.layout.seatlyt_1a_type1));
        layouts.add(new CoachLayout(7, "AC 2 Tier Type1", R.layout.seatlyt_2a_typea, "AC 2 Tier Type2", R.layout.seatlyt_2a_typeb));
        layouts.add(new CoachLayout(5, "Second Sitting", R.layout.seatlyt_2s, "2S - Shatabdi", R.layout.seatlyt_2s_shatabdi));
        layouts.add(new CoachLayout(3, "AC 3 Tier", R.layout.seatlyt_b1));
        layouts.add(new CoachLayout(4, "CC Type1", R.layout.seatlyt_cc_type1, "CC Type2", R.layout.seatlyt_cc_type2, "CC Shatabdi", R.layout.seatlyt_cc_shatabdi));
        layouts.add(new CoachLayout(1, "Sleeper Type1", R.layout.seatlyt_sl_lhb, "Sleeper Type2", R.layout.seatlyt_sl_icf));
        layouts.add(new CoachLayout(2, "General", R.layout.seatlyt_gen));
        layouts.add(new CoachLayout(8, "Seats/Luggage", R.layout.seatlyt_slr));
        // This entry must stay last: layoutForCategory returns the last element for any category
        // that has no layout, such as 10.
        layouts.add(new CoachLayout(9, "General Information", R.layout.seatlyt_engine));
    }

    public CoachLayout layoutForCategory(int coachCategory) {
        for (CoachLayout layout: layouts) {
            if (layout.category == coachCategory) {
                return layout;
            }
        }
        // With no match, e.g. category 10 from the "L" code, the last layout (category 9) is
        // returned.
        return layouts.get(layouts.size() -1);
    }

    public CoachLayout layoutForCode(final String coachCode) {
        CoachLayout found = null;
        for (CoachCodes.CoachCode entry : codes.entries) {
            // A null name is caught here, before contentEquals or matches can see it, and gets the
            // category 9 layout.
            if (coachCode == null) {
                return layoutForCategory(9);
            }
            if (entry.hasPattern) {
                // Pattern.matches compiles the pattern on every call and requires the whole name
                // to match.
                boolean matches = Pattern.matches(entry.pattern, coachCode);
                if (matches) {
                    found = layoutForCategory(entry.category);
                    break;
                }
            } else {
                if (entry.code.contentEquals(coachCode)) {
                    found = layoutForCategory(entry.category);
                    break;
                }
            }
        }

        // Reached when no entry matched, e.g. for "XYZ" or a bare "H".
        if (found == null) {
            found = layoutForCategory(9);
        }

        return found;
    }
}
