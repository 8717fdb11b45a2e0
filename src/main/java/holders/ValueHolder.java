package holders;

/** One mutable value; the news feed keeps its list of items (KeyValue) here. */
public class ValueHolder {
    public Object value;
}
