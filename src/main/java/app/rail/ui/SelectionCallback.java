package app.rail.ui;

/** Receives a selected value. */
public interface SelectionCallback {
    void onSelected(String selected);
}
