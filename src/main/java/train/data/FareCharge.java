/*
 * Data holder with one field per column; FareChargeCollector keys the rows by charge, and each
 * Integer field may be null.
 */
package train.data;

/** A row of fare_charges_table. */
public class FareCharge {
    public String charge;
    public Integer reservationCharge;
    public Integer sfCharge;
    public Integer serviceTax;
    public Integer tatkalMin;
    public Integer tatkalMax;
}
