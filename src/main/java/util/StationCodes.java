package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stations of one city that trains between two places may use instead of each other. */
public final class StationCodes {
    private static final List<List<String>> CITIES = Arrays.asList(
            Arrays.asList("NDLS", "NZM", "DLI"),
            Arrays.asList("MMCT", "CSMT", "LTT", "BDTS"),
            Arrays.asList("SBC", "BNC", "YPR"),
            Arrays.asList("HWH", "SDAH", "KOAA"),
            Arrays.asList("MAS", "MS"),
            Arrays.asList("SC", "HYB", "KCG"));

    private StationCodes() {
    }

    /** The code itself first, then the other stations of its city (just the code if it has none). */
    public static ArrayList<String> relatedCodes(String code) {
        ArrayList<String> codes = new ArrayList<>();
        codes.add(code);
        for (List<String> city : CITIES) {
            if (city.contains(code)) {
                for (String other : city) {
                    if (!other.equals(code)) codes.add(other);
                }
            }
        }
        return codes;
    }
}
