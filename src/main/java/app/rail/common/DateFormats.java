/*
 * Holds one shared formatter for dates written as dd/MM/yyyy.
 */
package app.rail.common;

import java.text.SimpleDateFormat;

public class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
}
