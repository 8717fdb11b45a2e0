package app.rail.ui;

import java.util.Date;

/** Receives a selected date label and value. */
public interface DateCallback {
    void onDateSelected(String formattedDate, Date selectedDate);
}
