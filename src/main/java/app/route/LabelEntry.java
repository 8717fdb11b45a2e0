/*
 * Pairs an integer value with a display label, both set at construction.
 */
package app.route;

public class LabelEntry {
    public Integer value;
    public String label;

    public LabelEntry(Integer value, String label) {
        this.value = value;
        this.label = label;
    }
}
