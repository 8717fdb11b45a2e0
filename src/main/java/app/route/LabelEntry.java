package app.route;

public class LabelEntry {
    public Integer index;
    public String label;

    public LabelEntry(Integer index, String label) {
        this.index = index;
        this.label = label;
    }
}
