/*
 * Plain data holder for one fare row; every fare and range field is boxed, so a value missing from
 * the row stays null instead of becoming 0, and callers must check before unboxing.
 */
package train.data;

/** A row of fares_table: the fare of each class column for journeys of range1..range2 km. */
public class FareEntry {
    public int id;
    public Integer range1;
    public Integer range2;
    public Integer type1_GN;
    public Integer type1_FC;
    public Integer type2_2S;
    public Integer type2_SL;
    public Integer type2_FC;
    public Integer type3_2S;
    public Integer type3_SL;
    public Integer type3_FC;
    public Integer type3_CC;
    public Integer type3_3A;
    public Integer type3_2A_Lean;
    public Integer type3_2A_Peak;
    public Integer type3_3E;
    public Integer type3_1A_Lean;
    public Integer type3_1A_Peak;
    public Integer type5_CC;
    public Integer type5_3A;
    public Integer type6_3A;
    public Integer type6_2A;
    public Integer type6_1A;
    public Integer type7_CC;
    public Integer type7_1A;
    public Integer type8_2S;
    public Integer type8_CC;
    public Integer type9_non_youth;
    public Integer type9_youth;
}
