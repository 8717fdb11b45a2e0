/*
 * A StopEntry that also points to another StopEntry through stop.
 */
package app.route;

public class AltStop
extends StopEntry {
    public StopEntry stop;
}
