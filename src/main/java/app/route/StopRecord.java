/*
 * Holds a stop's time, name, code and order as plain fields.
 */
package app.route;

public class StopRecord {
    public String time;
    public String name;
    public String code;
    public Integer order;
}
