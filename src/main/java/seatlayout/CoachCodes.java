/*
 * Holds an ordered table that maps coach codes to numeric categories, matching each entry either
 * by a regular expression or by exact text. LayoutCatalog walks these entries in list order and
 * takes the first match, so the order decides which category wins when two entries could fit.
 */
package seatlayout;

import java.util.ArrayList;
import java.util.List;

public class CoachCodes {
    public static class CoachCode {
        public String code;
        /**
         * When hasPattern is true, pattern is matched against the whole coach name and code is not
         * compared; when false, code must equal the name exactly and pattern is empty.
         */
        public boolean hasPattern;
        public String pattern;
        /**
         * Category numbers run from 1 to 10, as in the list below; several codes share one, e.g.
         * GEN, GS, UR and GN all map to 2.
         */
        public int category;

        public CoachCode(String code, String description, boolean hasPattern, String pattern, int category) {
            this.code = code;
            this.pattern = pattern;
            this.hasPattern = hasPattern;
            this.category = category;
        }
    }

    public List<CoachCode> entries;

    public CoachCodes() {
        entries = new ArrayList<>();

        //1 Sleeper             S1 S2
	    //2 General             UR GEN GS GN
		//3 AC 3 tier           B1 B2 B3... AB
		//4 Chair Car           C1 C2 ...
		//5 Second Sitting      D1 D2....
		//6 AC 1 tier           A1 A2.. H
		//7 Composite AC        HA
		//8 Seats w/ Luggage    SLR
		//9 Misc                K PC
        //10 Engine L

        entries.add(new CoachCode("S", "Sleeper", true, "S\\d+", 1));
        entries.add(new CoachCode("GEN", "General", false, "", 2));
        // Pattern.matches needs the whole name to match, so "B12" matches here, while "BE2" does
        // not and goes on to the BE entry, which has the same category 3.
        entries.add(new CoachCode("B", "AC 3 Tier", true, "B\\d+", 3));
        entries.add(new CoachCode("GS", "General", false, "", 2));
        entries.add(new CoachCode("UR", "General", false, "", 2));
        entries.add(new CoachCode("C", "Chair Car", true, "C\\d+", 4));
        entries.add(new CoachCode("D", "Second Sitting", true, "D\\d+", 5));
        entries.add(new CoachCode("E", "Executive Class", true, "E\\d+", 6));
        entries.add(new CoachCode("A", "AC First Class", true, "A\\d+", 6));
        // "HA1" fails both "A\\d+" and "H\\d+" because those need a digit straight after their
        // single letter, so it reaches this entry and category 7.
        entries.add(new CoachCode("HA", "Composite 1AC/2AC", true, "HA\\d+", 7));
        entries.add(new CoachCode("SE", "Sleeper extra", true, "SE\\d+", 1));
        entries.add(new CoachCode("SLR", "Seeting cum Luggage", false, "", 8));
        entries.add(new CoachCode("K", "Kitchen", true, "K\\d+", 9));
        entries.add(new CoachCode("EOG", "End On Generator", false, "", 9));
        // A bare "H" with no digits fails this pattern and equals no exact code, so LayoutCatalog
        // gives it the default category 9 layout.
        entries.add(new CoachCode("H", "AC First Class", true, "H\\d+", 6));
        entries.add(new CoachCode("AB", "Ac 2 tier and 3 tier", true, "AB\\d+", 3));
        entries.add(new CoachCode("GN", "General", false, "", 2));
        entries.add(new CoachCode("PC", "Pantry Car", false, "", 9));
        entries.add(new CoachCode("RMS", "Mail service coach", false, "", 9));
        entries.add(new CoachCode("BE", "AC 3 tier extra", true, "BE\\d+", 3));

        entries.add(new CoachCode("CE", "Chair Car Extra", true, "CE\\d+", 4));
        entries.add(new CoachCode("DE", "Second Sitting Extra", true, "DE\\d+", 5));

        entries.add(new CoachCode("HCP", "Coach", false, "", 9));
        entries.add(new CoachCode("MI", "Coach", true, "MI\\d+", 9));
        entries.add(new CoachCode("EV", "Electrical Van", true, "EV\\d+", 9));
        entries.add(new CoachCode("BV", "Brake Van", true, "BV\\d+", 9));
        entries.add(new CoachCode("SV", "Coach", true, "SV\\d+", 9));
        entries.add(new CoachCode("DT", "Coach", true, "DT\\d+", 9));
        entries.add(new CoachCode("HB", "1AC and 3AC", true, "HB\\d+", 3));
        entries.add(new CoachCode("AV", "Coach", true, "AV\\d+", 9));
        entries.add(new CoachCode("FC", "First Class", true, "FC\\d+", 6));
        entries.add(new CoachCode("AE", "AC 1 tier Extra", true, "AE\\d+", 6));
        entries.add(new CoachCode("SLD", "Coach", false, "", 9));
        entries.add(new CoachCode("SX", "Coach", true, "SX\\d+", 9));

        // Category 10 has no layout in LayoutCatalog, so "L" falls back to the catalog's last
        // layout.
        entries.add(new CoachCode("L", "Engine", false, "", 10));
        
	}
}
