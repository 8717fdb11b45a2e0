/*
 * Describes the one to three selectable seat layouts of a coach category as parallel arrays of tab
 * titles and layout resource ids.
 */
package seatlayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class CoachLayout {
    public int category;

    /**
     * Number of filled slots. The arrays always have length 3, and slots at or past layoutCount
     * hold "" and -1, so readers must check layoutCount before using an index.
     */
    public int layoutCount;
    public String[] layoutNames = new String[3];
    public int[] layoutIds = new int[3];

    public CoachLayout(int category, @NonNull String l1_name, @LayoutRes int l1,
                        @NonNull String l2_name, @LayoutRes int l2, @NonNull String l3_name, @LayoutRes int l3) {
        this.category = category;
        this.layoutCount  = 3;
        layoutNames [0] = l1_name;
        layoutNames [1] = l2_name;
        layoutNames [2] = l3_name;
        layoutIds   [0] = l1;
        layoutIds   [1] = l2;
        layoutIds   [2] = l3;
    }

    /**
     * Slot 2 is left as "" and -1; the one-layout form below blanks slots 1 and 2 the same way.
     */
    public CoachLayout(int category, @NonNull String l1_name, @LayoutRes int l1,
                          @NonNull String l2_name, @LayoutRes int l2) {
        this.category = category;
        this.layoutCount  = 2;
        layoutNames [0] = l1_name;
        layoutNames [1] = l2_name;
        layoutNames [2] = "";
        layoutIds   [0] = l1;
        layoutIds   [1] = l2;
        layoutIds   [2] = -1;
    }

    public CoachLayout(int category, @NonNull String l1_name, @LayoutRes int l1) {
        this.category = category;
        this.layoutCount = 1;
        layoutNames [0] = l1_name;
        layoutNames [1] = "";
        layoutNames [2] = "";
        layoutIds   [0] = l1;
        layoutIds   [1] = -1;
        layoutIds   [2] = -1;
    }
}
