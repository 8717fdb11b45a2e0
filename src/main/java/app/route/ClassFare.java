package app.route;

/** The fare of one class column for a distance: value = fare, label = the column (e.g. "type3_SL"). */
public class ClassFare extends LabelEntry {
    public ClassFare(Integer fare, String classType) {
        super(fare, classType);
    }
}
